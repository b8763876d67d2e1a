package app.sync4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Hands its stored arguments to LoginButtonPanel. The low bit of flags is set before d0.s_2.K, and
 * limit is passed unchanged.
 */
public final class SectionAction implements Function2 {
    public final String key;
    public final Function0 callback;
    public final boolean force;
    public final r0.p_2 options;
    public final int flags;
    public final int limit;

    public SectionAction(String key, Function0 callback, boolean force, r0.p_2 options, int flags, int limit) {
        this.key = key;
        this.callback = callback;
        this.force = force;
        this.options = options;
        this.flags = flags;
        this.limit = limit;
    }

    @Override
    public final Object h(Object composer, Object flags) {
        ProviderScreens.LoginButtonPanel(key, callback, force, options, (d0.r_2) composer, d0.s_2.K(this.flags | 1), limit);
        return Unit.INSTANCE;
    }
}
