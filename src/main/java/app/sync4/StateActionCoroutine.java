/*
 * Runs a callback when the setup state reports a successful backup import. The body reads the
 * state holder, which must hold a ProviderSetupState, checks one flag and never suspends. create
 * copies the callback and holder for a new completion.
 */
package app.sync4;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StateActionCoroutine extends SuspendLambda implements Function2 {
    public final Function0 action;
    public final MutableState state;

    public StateActionCoroutine(Function0 action, MutableState state, Continuation completion) {
        super(2, completion);
        this.action = action;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StateActionCoroutine(this.action, this.state, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateActionCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The flag is only read and never reset here, so launching again while it is still true
        // runs the action again.
        if (((ProviderSetupState) this.state.getValue()).backupImportSuccess) {
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
