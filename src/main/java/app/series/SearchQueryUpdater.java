package app.series;

/**
 * Coroutine block that writes a new search query string into the view model's state.
 */
public final class SearchQueryUpdater extends R7.i implements a8.e_2 {
    public Object argument;
    public final SeriesViewModel viewModel;

    public SearchQueryUpdater(SeriesViewModel seriesViewModel, P7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = seriesViewModel;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        SearchQueryUpdater searchQueryUpdater = new SearchQueryUpdater(this.viewModel, continuation);
        searchQueryUpdater.argument = obj;
        return searchQueryUpdater;
    }

    @Override
    public final Object h(Object obj, Object continuation) {
        return ((SearchQueryUpdater) p((P7.c_2) continuation, (String) obj)).w(L7.A_2.a);
    }

    @Override
    public final Object w(Object obj) {
        String str = (String) this.argument;
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        o8.i0_2 mutableStateFlow = this.viewModel.state;
        Object value;
        ChannelListUiState channelListUiState;
        // Retry until the state flow's compare-and-set succeeds.
        do {
            value = mutableStateFlow.getValue();
            channelListUiState = (ChannelListUiState) value;
        } while (!mutableStateFlow.h(value, ChannelListUiState.copyWith(channelListUiState, null, null, null, 0, null, null, null, 0, 0, false, false, null, null, null, false, androidx.lifecycle.V_2.n(str), false, null, false, false, false, false, false, 0, null, false, null, null, null, null, null, null, false, null, null, false, null, false, null, null, null, -131073, 2047)));
        return L7.A_2.a;
    }
}
