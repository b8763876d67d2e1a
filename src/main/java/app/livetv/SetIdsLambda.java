/*
 * Suspend lambda that takes a Set and stores it in LiveTvViewModel's state flow through a copy of
 * the current state, retrying until the write lands.
 */
package app.livetv;

import kotlin.ResultKt;

import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SetIdsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the Set given to create until invokeSuspend reads it.
     */
    public Object ids;
    public final LiveTvViewModel viewModel;

    public SetIdsLambda(LiveTvViewModel viewModel2, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Set set = (Set) obj;
        // invoke casts its first argument to Set, so an argument of any other type throws
        // ClassCastException before create runs.
        SetIdsLambda setIdsLambda = (SetIdsLambda) create(set, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        setIdsLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets a new instance that shares the same view model.
        SetIdsLambda setIdsLambda = new SetIdsLambda(this.viewModel, continuation);
        setIdsLambda.ids = obj;
        return setIdsLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Set set = (Set) this.ids;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = this.viewModel.state;
        while (true) {
            Object value = mutableStateFlow.getValue();
            LiveTvUiState liveTvUiState = (LiveTvUiState) value;
            // compareAndSet retries with the latest state whenever another writer got in first;
            // the Set is passed as given, so an empty set is stored as well.
            if (mutableStateFlow.compareAndSet(value,
                    LiveTvUiState.copy$default(liveTvUiState, null, null, null, false, null, null, false, null, null,
                    null, null, null, null, false, false, false, false, false, null, null, null, null, null, false,
                    null, null, null, false, null, null, false, null, 0, set, null, null, null, false, null, null,
                    null, null, false, null, null, 0, 0, -1, 131063))) {
                return Unit.INSTANCE;
            }
        }
    }
}
