package app.channel;

/**
 * Arity-2 suspend block that refreshes host at most once, and only when enabled. It never
 * suspends.
 */
public final class ScheduledRefreshLambda extends R7.i implements a8.e_2 {
    public final boolean enabled;
    public final ChannelCallbacks host;

    public ScheduledRefreshLambda(boolean enabled, ChannelCallbacks host, P7.c_2 continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.host = host;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        return new ScheduledRefreshLambda(this.enabled, this.host, continuation);
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        // Runs the new copy rather than this instance.
        ScheduledRefreshLambda scheduledRefreshLambda = (ScheduledRefreshLambda) p((P7.c_2) continuation, (l8.y_2) scope);
        L7.A_2 unit = L7.A_2.a;
        scheduledRefreshLambda.w(unit);
        return unit;
    }

    @Override
    public final Object w(Object result) {
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(result);
        if (this.enabled) {
            this.host.refresh();
        }
        return L7.A_2.a;
    }
}
