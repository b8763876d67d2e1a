/*
 * Stores the arguments for one ColoredIndicator call and replays it with a composer, passing
 * timeoutMillis as a long unchanged.
 */
package app.sync4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimedAction implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final long timeoutMillis;
    public final Modifier options;

    /**
     * flags is not stored. invoke always passes a fixed 1 through updateChangedFlags.
     */
    public TimedAction(boolean enabled, long timeoutMillis, Modifier options, int flags) {
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
        this.options = options;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The second argument of invoke is unused as well. The composer must be a Compose Composer
        // or the cast throws.
        ProviderScreens.ColoredIndicator(enabled, timeoutMillis, options, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
