/*
 * Returns a captured float boxed as a Float. Variants 0, 1 and any unlisted value clamp it to the
 * range 0 to 1, and variant 2 returns it unchanged.
 */
package app.playback.ui;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class ClampedValueProvider implements Function0 {
    public final int $variant;
    public final float $channelId;

    public ClampedValueProvider(int classId, float channelId) {

        this.$variant = classId;
        this.$channelId = channelId;
    }

    @Override
    public final Object invoke() {
        Object float_;
        switch (this.$variant) {
            case 0:
                float_ = RangesKt.coerceIn(this.$channelId, 0.0F, 1.0F);
                return float_;
            case 1:
                float_ = RangesKt.coerceIn(this.$channelId, 0.0F, 1.0F);
                return float_;
            case 2:
                // For example, 1.4 comes back as 1.4 here but as 1.0 from the other branches, and
                // -0.2 comes back here as -0.2 but as 0.0 elsewhere.
                float_ = this.$channelId;
                return float_;
            default:
                float_ = RangesKt.coerceIn(this.$channelId, 0.0F, 1.0F);
        }
        return float_;
    }
}
