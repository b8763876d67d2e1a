package app.sync5;

public final class TripleCombineContinuation extends R7.i implements a8.g_2 {
    public boolean enabled;
    public Long timestamp;
    public boolean flag;

    public TripleCombineContinuation(int i, P7.c_2 continuation) {
        super(i, continuation);
    }

    /**
     * Builds a fresh instance on every call, so concurrent combinations never share the three
     * fields.
     */
    @Override
    public final Object n(Object obj, Object obj2, Object obj3, Object obj4) {
        boolean enabledValue = ((Boolean) obj).booleanValue();
        Long timestampValue = (Long) obj2;
        boolean booleanValue = ((Boolean) obj3).booleanValue();
        P7.c_2 continuation = (P7.c_2) obj4;
        TripleCombineContinuation tripleCombineContinuation = new TripleCombineContinuation(4, continuation);
        tripleCombineContinuation.enabled = enabledValue;
        tripleCombineContinuation.timestamp = timestampValue;
        tripleCombineContinuation.flag = booleanValue;
        return tripleCombineContinuation.w(L7.A_2.a);
    }

    @Override
    public final Object w(Object obj) {
        boolean enabled = this.enabled;
        Long timestamp = this.timestamp;
        boolean flag = this.flag;
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        // Packs the values into L7.q_2 in the order enabled, timestamp, flag. timestamp may be
        // null because it is a boxed Long.
        return new L7.q_2(enabled, timestamp, flag);
    }
}
