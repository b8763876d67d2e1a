package app.sync4;

/**
 * Hands its arguments to ProgressCard. The float speed passes unchanged, and flags gets its low
 * bit set before d0.s_2.K.
 */
public final class PlaybackAction implements a8.e_2 {
    public final String key;
    public final float speed;
    public final boolean enabled;
    public final a8.a_2 callback;
    public final int flags;

    public PlaybackAction(String key, float speed, boolean enabled, a8.a_2 callback, int flags) {
        this.key = key;
        this.speed = speed;
        this.enabled = enabled;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object h(Object composer, Object flags) {
        ProviderScreens.ProgressCard(key, speed, enabled, callback, (d0.r_2) composer, d0.s_2.K(this.flags | 1));
        return L7.A_2.a;
    }
}
