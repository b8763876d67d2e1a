package app.guide;

import app.functions.Function0;
import app.functions.SuspendFunction2;
import app.scope.CoroutineScope;
import app.coroutines.Continuation;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.playback2.ResultKt;
import app.base.Unit;

/**
 * Coroutine body that runs the captured action once and completes.
 */
public final class ActionInvokeSuspend extends SuspendLambda implements SuspendFunction2 {
    public final Function0 onAction;

    public ActionInvokeSuspend(Function0 onAction, Continuation continuation) {
        super(2, continuation);
        this.onAction = onAction;
    }

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object scope, Object continuation) {
        return ((ActionInvokeSuspend) create((Continuation) continuation, (CoroutineScope) scope))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override // app.lambdas.SuspendLambda
    public final Continuation create(Continuation continuation, Object value) {
        return new ActionInvokeSuspend(this.onAction, continuation);
    }

    @Override // app.lambdas.SuspendLambda
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown, so the action never runs after a failure; nothing suspends,
        // so invoke returns Unit directly.
        ResultKt.throwOnFailure(result);
        this.onAction.run();
        return Unit.INSTANCE;
    }
}
