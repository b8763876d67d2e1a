/*
 * Takes a list and records in the series view model's shared state whether that list has any
 * items. create makes a fresh instance bound to the same view model and holding the list, and
 * invoke casts its arguments and runs that instance at once. invokeSuspend then does a
 * read-copy-swap on the view model's MutableStateFlow, retrying so that concurrent writers do not
 * overwrite each other's changes.
 */
package app.series;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

public final class EmptyStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create before invokeSuspend runs, and holds the List the block was called with.
     */
    public Object argument;
    public final SeriesViewModel viewModel;

    public EmptyStateUpdater(SeriesViewModel seriesViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = seriesViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EmptyStateUpdater emptyStateUpdater = new EmptyStateUpdater(this.viewModel, continuation);
        emptyStateUpdater.argument = obj;
        return emptyStateUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((EmptyStateUpdater) create((List) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list = (List) this.argument;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the block was resumed with a failure. invokeSuspend has no suspension point,
        // so on a normal call the input here is Unit.
        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = this.viewModel.state;
        Object value;
        ChannelListUiState channelListUiState;
        // Retry until the state flow's compare-and-set succeeds.
        do {
            // Two arguments in the copy come from the list. The flag becomes true when the list
            // has items, and enabled keeps its current value only for a non-empty list. An empty
            // list sets both to false, while a list of three items keeps enabled as it was.
            value = mutableStateFlow.getValue();
            channelListUiState = (ChannelListUiState) value;
        } while (!mutableStateFlow.compareAndSet(value, ChannelListUiState.copy$default(channelListUiState, null, null, null, 0, null, null, null, 0, 0, false, null, null, false, null, null, null, false, null, false, null, !list.isEmpty(), false, list.isEmpty() ? false : channelListUiState.enabled, false, false, 0, null, false, null, null, null, null, null, null, false, null, null, false, null, false, null, null, null, -5242881, 2047, null)));
        return Unit.INSTANCE;
    }
}
