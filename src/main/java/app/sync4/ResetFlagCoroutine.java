/*
 * Clears a Boolean holder when the captured enabled value is false and leaves it alone otherwise,
 * so it can lower the flag but never raise it. The body runs without suspending. create rebuilds
 * it with the same values for a new completion, and invoke starts it with Unit.
 */
package app.sync4;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final MutableState flagState;

    public ResetFlagCoroutine(boolean enabled, MutableState flagState, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
        this.flagState = flagState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResetFlagCoroutine(this.enabled, this.flagState, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetFlagCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // When enabled is true nothing is written: a flag already FALSE stays FALSE and one
        // already TRUE stays TRUE.
        if (!this.enabled) {
            this.flagState.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
