package app.series;

import java.util.List;

/**
 * Coroutine block that reacts to a new list by updating the view model's state. p binds the list
 * to a fresh instance, and h then runs the body once.
 */
public final class EmptyStateUpdater extends R7.i implements a8.e_2 {
    public Object argument;
    public final SeriesViewModel viewModel;

    public EmptyStateUpdater(SeriesViewModel seriesViewModel, P7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = seriesViewModel;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        EmptyStateUpdater emptyStateUpdater = new EmptyStateUpdater(this.viewModel, continuation);
        emptyStateUpdater.argument = obj;
        return emptyStateUpdater;
    }

    @Override
    public final Object h(Object obj, Object continuation) {
        return ((EmptyStateUpdater) p((P7.c_2) continuation, (List) obj)).w(L7.A_2.a);
    }

    @Override
    public final Object w(Object obj) {
        List list = (List) this.argument;
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        o8.i0_2 mutableStateFlow = this.viewModel.state;
        Object value;
        ChannelListUiState channelListUiState;
        // Retry until the state flow's compare-and-set succeeds.
        do {
            value = mutableStateFlow.getValue();
            channelListUiState = (ChannelListUiState) value;
        } while (!mutableStateFlow.h(value, ChannelListUiState.copyWith(channelListUiState, null, null, null, 0, null, null, null, 0, 0, false, false, null, null, null, false, null, false, null, !list.isEmpty(), false, list.isEmpty() ? false : channelListUiState.enabled, false, false, 0, null, false, null, null, null, null, null, null, false, null, null, false, null, false, null, null, null, -5242881, 2047)));
        return L7.A_2.a;
    }
}
