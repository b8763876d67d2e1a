package app.sync4;

public final class StateActionCoroutine extends R7.i implements a8.e_2 {
    public final a8.a_2 action;
    public final d0.Y state;

    public StateActionCoroutine(a8.a_2 action, d0.Y state, P7.c_2 completion) {
        super(2, completion);
        this.action = action;
        this.state = state;
    }

    @Override
    public final P7.c_2 p(P7.c_2 completion, Object value) {
        return new StateActionCoroutine(this.action, this.state, completion);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((StateActionCoroutine) p((P7.c_2) obj2, (l8.y_2) obj)).w(L7.A_2.a);
    }

    @Override
    public final Object w(Object obj) {
        Q7.a_2 suspended = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        // The state is read once, when the body runs. The action runs only if that state reports a
        // successful backup import; otherwise nothing happens.
        if (((ProviderSetupState) this.state.getValue()).backupImportSuccess) {
            this.action.b();
        }
        return L7.A_2.a;
    }
}
