/*
 * Suspend lambda that takes an int page value and writes it into LiveTvViewModel's state flow
 * through a copy of the current state.
 */
package app.livetv;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SetPageLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Unboxed int copied in by create and read once by invokeSuspend.
     */
    public int page;
    public final LiveTvViewModel viewModel;

    public SetPageLambda(LiveTvViewModel viewModel2, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any Number is accepted and truncated by intValue; e.g. a Long 5 becomes 5 and a Double
        // 2.9 becomes 2. A null or non-Number argument throws before create runs.
        int intValue = ((Number) obj).intValue();
        SetPageLambda setPageLambda = (SetPageLambda) create(intValue, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        setPageLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetPageLambda setPageLambda = new SetPageLambda(this.viewModel, continuation);
        setPageLambda.page = ((Number) obj).intValue();
        return setPageLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The page is read into a local before the loop, so every retry writes the same value.
        int i = this.page;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = this.viewModel.state;
        // retry until the page is written into an unchanged state
        while (true) {
            Object value = mutableStateFlow.getValue();
            LiveTvUiState liveTvUiState = (LiveTvUiState) value;
            // On success the new state holds the page and the lambda returns Unit; the loop exits
            // only through a successful compareAndSet.
            if (mutableStateFlow.compareAndSet(value,
                    LiveTvUiState.copy$default(liveTvUiState, null, null, null, false, null, null, false, null, null,
                    null, null, null, null, false, false, false, false, false, null, null, null, null, null, false,
                    null, null, null, false, null, null, false, null, i, null, null, null, null, false, null, null,
                    null, null, false, null, null, 0, 0, -1, 131067))) {
                return Unit.INSTANCE;
            }
        }
    }
}
