/*
 * Copies a boolean into the series view model's shared state. create unboxes the Boolean into a
 * primitive field, and invoke runs the block at once. invokeSuspend replaces the state with a copy
 * that carries the flag, retrying on contention.
 */
package app.series;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FlagUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Primitive copy of the Boolean passed to create. A null Boolean would throw when it is
     * unboxed there.
     */
    public boolean argument;
    public final SeriesViewModel viewModel;

    public FlagUpdater(SeriesViewModel seriesViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = seriesViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FlagUpdater flagUpdater = new FlagUpdater(this.viewModel, continuation);
        flagUpdater.argument = ((Boolean) obj).booleanValue();
        return flagUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FlagUpdater) create((Boolean) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean flag = this.argument;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = this.viewModel.state;
        // Retry until the state flow's compare-and-set succeeds.
        while (true) {
            Object value = mutableStateFlow.getValue();
            ChannelListUiState channelListUiState = (ChannelListUiState) value;
            // The copy is built from the value just read, so the swap succeeds only if no other
            // writer changed the state in between. On failure the loop reads again and rebuilds
            // the copy with flag.
            if (mutableStateFlow.compareAndSet(value, ChannelListUiState.copy$default(channelListUiState, null, null, null, 0, null, null, null, 0, 0, false, null, null, false, null, null, null, false, null, flag, null, false, false, false, false, false, 0, null, false, null, null, null, null, null, null, false, null, null, false, null, false, null, null, null, -262145, 2047, null))) {
                return Unit.INSTANCE;
            }
        }
    }
}
