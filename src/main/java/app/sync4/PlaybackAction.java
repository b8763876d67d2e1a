package app.sync4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Hands its arguments to ProgressCard. The float speed passes unchanged, and flags gets its low
 * bit set before d0.s_2.K.
 */
public final class PlaybackAction implements Function2 {
    public final String key;
    public final float speed;
    public final boolean enabled;
    public final Function0 callback;
    public final int flags;

    public PlaybackAction(String key, float speed, boolean enabled, Function0 callback, int flags) {
        this.key = key;
        this.speed = speed;
        this.enabled = enabled;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object h(Object composer, Object flags) {
        ProviderScreens.ProgressCard(key, speed, enabled, callback, (d0.r_2) composer, d0.s_2.K(this.flags | 1));
        return Unit.INSTANCE;
    }
}
