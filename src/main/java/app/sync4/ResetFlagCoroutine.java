package app.sync4;

public final class ResetFlagCoroutine extends R7.i implements a8.e_2 {
    public final boolean enabled;
    public final d0.Y flagState;

    public ResetFlagCoroutine(boolean enabled, d0.Y flagState, P7.c_2 completion) {
        super(2, completion);
        this.enabled = enabled;
        this.flagState = flagState;
    }

    @Override
    public final P7.c_2 p(P7.c_2 completion, Object value) {
        return new ResetFlagCoroutine(this.enabled, this.flagState, completion);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((ResetFlagCoroutine) p((P7.c_2) obj2, (l8.y_2) obj)).w(L7.A_2.a);
    }

    @Override
    public final Object w(Object obj) {
        Q7.a_2 suspended = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        // This only ever clears the flag. When disabled it sets flagState to false; when enabled
        // it leaves the flag as it is and does not set it true.
        if (!this.enabled) {
            this.flagState.setValue(Boolean.FALSE);
        }
        return L7.A_2.a;
    }
}
