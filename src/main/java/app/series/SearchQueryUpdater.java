/*
 * Runs with a query string and writes that string into the series view model's shared state.
 * create binds the string, and invoke casts it and runs the block at once. invokeSuspend swaps in
 * a copy of the current state carrying the string, and retries if another writer changed the state
 * first.
 */
package app.series;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SearchQueryUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the String given to create. A null query passes both casts and is handed to
     * copy$default as it is.
     */
    public Object argument;
    public final SeriesViewModel viewModel;

    public SearchQueryUpdater(SeriesViewModel seriesViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = seriesViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SearchQueryUpdater searchQueryUpdater = new SearchQueryUpdater(this.viewModel, continuation);
        searchQueryUpdater.argument = obj;
        return searchQueryUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SearchQueryUpdater) create((String) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str = (String) this.argument;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = this.viewModel.state;
        Object value;
        ChannelListUiState channelListUiState;
        // Retry until the state flow's compare-and-set succeeds.
        do {
            // Each pass rereads the state, so the copy is built from the latest value. The string
            // str is the only argument here that comes from outside the current state.
            value = mutableStateFlow.getValue();
            channelListUiState = (ChannelListUiState) value;
        } while (!mutableStateFlow.compareAndSet(value, ChannelListUiState.copy$default(channelListUiState, null, null, null, 0, null, null, null, 0, 0, false, null, null, false, null, null, null, false, str, false, null, false, false, false, false, false, 0, null, false, null, null, null, null, null, null, false, null, null, false, null, false, null, null, null, -131073, 2047, null)));
        return Unit.INSTANCE;
    }
}
