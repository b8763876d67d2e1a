package app.sync4;

import S0.P0_2;

public final class SyncConfirmCoroutine extends R7.i implements a8.e_2 {
    public final boolean autoConnect;

    public final P0_2 cancellable;

    public final l8.y_2 scope;

    public final w0.y_2 focusRequester;

    public final d0.Y readyState;

    public final d0.Y pendingState;

    public final H.c_2 requester;

    /**
     * The argument order differs from the field order: requester and completion come first and
     * autoConnect last. p must pass them in this same order.
     */
    public SyncConfirmCoroutine(H.c_2 requester, P7.c_2 completion, P0_2 cancellable, d0.Y readyState,
                                d0.Y pendingState, l8.y_2 scope, w0.y_2 focusRequester, boolean autoConnect) {
        super(2, completion);
        this.autoConnect = autoConnect;
        this.focusRequester = focusRequester;
        this.cancellable = cancellable;
        this.scope = scope;
        this.readyState = readyState;
        this.pendingState = pendingState;
        this.requester = requester;
    }

    @Override
    public final P7.c_2 p(P7.c_2 completion, Object value) {
        return new SyncConfirmCoroutine(this.requester, completion, this.cancellable,
                this.readyState, this.pendingState, this.scope, this.focusRequester, this.autoConnect);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((SyncConfirmCoroutine) p((P7.c_2) obj2, (l8.y_2) obj)).w(L7.A_2.a);
    }

    @Override
    public final Object w(Object obj) {
        Q7.a_2 suspended = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        // Acts only when autoConnect is on and both readyState and pendingState are true. If any
        // of them is false, nothing changes, including the pending flag.
        if (this.autoConnect && ((Boolean) this.readyState.getValue()).booleanValue() && ((Boolean) this.pendingState.getValue()).booleanValue()) {
            w0.y_2.a(this.focusRequester);
            P0_2 controller = this.cancellable;
            if (controller != null) {
                ((S0.r0_2) controller).b();
            }
            l8.A_2.y(this.scope, null, null, new DownloadConverters(this.requester, null), 3);
            // Clearing pendingState after the launch means later runs do nothing until something
            // sets it true again.
            this.pendingState.setValue(Boolean.FALSE);
        }
        return L7.A_2.a;
    }
}
