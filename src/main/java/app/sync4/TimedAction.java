package app.sync4;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimedAction implements Function2 {
    public final boolean enabled;
    public final long timeoutMillis;
    public final r0.p_2 options;

    /**
     * flags is not stored. h always passes a fixed 1 through d0.s_2.K.
     */
    public TimedAction(boolean enabled, long timeoutMillis, r0.p_2 options, int flags) {
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
        this.options = options;
    }

    @Override
    public final Object h(Object composer, Object flags) {
        ProviderScreens.ColoredIndicator(enabled, timeoutMillis, options, (d0.r_2) composer, d0.s_2.K(1));
        return Unit.INSTANCE;
    }
}
