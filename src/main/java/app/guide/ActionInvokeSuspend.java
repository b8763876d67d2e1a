/*
 * Wraps a no-argument callback as a coroutine body. invoke builds a fresh instance through create,
 * which shares only the onAction reference, and runs invokeSuspend on it. invokeSuspend calls the
 * callback once and finishes without suspending.
 */
package app.guide;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ActionInvokeSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 onAction;

    public ActionInvokeSuspend(Function0 onAction, Continuation continuation) {
        super(2, continuation);
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is cast but not kept. Each invocation gets its own instance bound to
        // the continuation it is given.
        return ((ActionInvokeSuspend) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ActionInvokeSuspend(this.onAction, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so onAction is not called in that case.
        ResultKt.throwOnFailure(result);
        this.onAction.invoke();
        return Unit.INSTANCE;
    }
}
