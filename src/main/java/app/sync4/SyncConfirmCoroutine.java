/*
 * Runs a sequence once, when autoConnect is true and both the ready and pending holders are true.
 * The sequence makes a focus call, invokes the optional controller, hands a DownloadConverters job
 * built from the requester to l8.A_2.y with the captured scope, and clears the pending flag.
 * create rebuilds the body with the same captures for a new completion.
 */
package app.sync4;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import S0.P0_2;

public final class SyncConfirmCoroutine extends SuspendLambda implements Function2 {
    public final boolean autoConnect;

    public final P0_2 cancellable;

    public final CoroutineScope scope;

    public final FocusRequester focusRequester;

    public final MutableState readyState;

    public final MutableState pendingState;

    public final H.c_2 requester;

    /**
     * The constructor puts completion second and autoConnect last, unlike the field order. create
     * follows the same order.
     */
    public SyncConfirmCoroutine(H.c_2 requester, Continuation completion, P0_2 cancellable, MutableState readyState,
                                MutableState pendingState, CoroutineScope scope, FocusRequester focusRequester, boolean autoConnect) {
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
    public final Continuation create(Object value, Continuation completion) {
        return new SyncConfirmCoroutine(this.requester, completion, this.cancellable,
                this.readyState, this.pendingState, this.scope, this.focusRequester, this.autoConnect);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncConfirmCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Both holders must hold a non-null Boolean, because unboxing null throws
        // NullPointerException. autoConnect is checked first, so when it is false the holders are
        // not read.
        if (this.autoConnect && ((Boolean) this.readyState.getValue()).booleanValue() && ((Boolean) this.pendingState.getValue()).booleanValue()) {
            FocusRequester.a(this.focusRequester);
            P0_2 controller = this.cancellable;
            // A null controller skips only this step, and the job is still started. A non-null
            // controller must be an S0.r0_2, or the cast throws.
            if (controller != null) {
                ((S0.r0_2) controller).b();
            }
            l8.A_2.y(this.scope, null, null, new DownloadConverters(this.requester, null), 3);
            // Setting pending to FALSE makes a later run with the same captures skip the whole
            // block until pending is set TRUE again.
            this.pendingState.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
