package app.sync4;

/**
 * Hands its stored arguments to LoginButtonPanel. The low bit of flags is set before d0.s_2.K, and
 * limit is passed unchanged.
 */
public final class SectionAction implements a8.e_2 {
    public final String key;
    public final a8.a_2 callback;
    public final boolean force;
    public final r0.p_2 options;
    public final int flags;
    public final int limit;

    public SectionAction(String key, a8.a_2 callback, boolean force, r0.p_2 options, int flags, int limit) {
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
        return L7.A_2.a;
    }
}
