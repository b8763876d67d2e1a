/*
 * Coroutine body that runs $onEmptyAction once, and only when the captured CatalogState has no
 * error and is not in selection mode. invoke builds a fresh instance through create, carrying the
 * same state and action, then runs invokeSuspend on it directly. The body has no suspension point,
 * so if the action runs, it has finished before invoke returns.
 */
package app.browse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConditionalRefreshSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CatalogState $viewModelState;
    public final Function0 $onEmptyAction;

    public ConditionalRefreshSuspend(CatalogState catalogState, Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.$viewModelState = catalogState;
        this.$onEmptyAction = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ConditionalRefreshSuspend lambda = (ConditionalRefreshSuspend) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConditionalRefreshSuspend(this.$viewModelState, this.$onEmptyAction, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when the resume value carries a failure, and it does so before
        // any state is checked.
        ResultKt.throwOnFailure(obj);
        CatalogState catalogState = this.$viewModelState;
        // The check reads the CatalogState object given to the constructor, not a new read of the
        // view model's state. When error is set or selectionMode is true, nothing happens.
        if (catalogState.error == null && !catalogState.selectionMode) {
            this.$onEmptyAction.invoke();
        }
        return Unit.INSTANCE;
    }
}
