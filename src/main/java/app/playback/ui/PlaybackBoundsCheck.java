package app.playback.ui;

import androidx.compose.foundation.ScrollState;
import kotlin.jvm.functions.Function0;

/**
 * Boolean check on playbackState. Variants 0, 2 and any unlisted value test value > 0. Variants 1,
 * 3 and 4 test value < maxValue.
 */
public final class PlaybackBoundsCheck implements Function0 {
    public final ScrollState playbackState;
    public final int $variant;

    public PlaybackBoundsCheck(ScrollState state, int classId) {

        this.$variant = classId;
        this.playbackState = state;
    }

    @Override
    public final Object invoke() {
        Object result;
        boolean value;
        switch (this.$variant) {
            case 0:
                // For example, a value of 0 gives false here. With value 3 and maxValue 3, the
                // other group also gives false.
                value = this.playbackState.getValue() > 0;
                result = Boolean.valueOf(value);
                return result;
            case 1:
                value = this.playbackState.getValue() < this.playbackState.getMaxValue();
                result = Boolean.valueOf(value);
                return result;
            case 2:
                value = this.playbackState.getValue() > 0;
                result = Boolean.valueOf(value);
                return result;
            case 3:
                value = this.playbackState.getValue() < this.playbackState.getMaxValue();
                result = Boolean.valueOf(value);
                return result;
            case 4:
                value = this.playbackState.getValue() < this.playbackState.getMaxValue();
                result = Boolean.valueOf(value);
                return result;
            default:
                value = this.playbackState.getValue() > 0;
                result = Boolean.valueOf(value);
        }
        return result;
    }
}
