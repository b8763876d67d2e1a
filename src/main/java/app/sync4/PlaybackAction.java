/*
 * Stores the arguments for one ProgressCard call so it can be replayed with a composer any number
 * of times, each time with the same values.
 */
package app.sync4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Hands its arguments to ProgressCard. The float speed passes unchanged, and flags gets its low
 * bit set before updateChangedFlags.
 */
public final class PlaybackAction implements Function2<Object, Object, Object> {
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
    public final Object invoke(Object composer, Object flags) {
        // The composer must be a Compose Composer or the cast throws, and the second argument of
        // invoke is ignored. Example: stored flags 6 becomes 7 before updateChangedFlags.
        ProviderScreens.ProgressCard(key, speed, enabled, callback, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
