package app.series;

import java.util.Set;

/**
 * Coroutine block that puts a new set into the view model's state each time it is invoked.
 */
public final class SetStateUpdater extends R7.i implements a8.e_2 {
    public Object argument;
    public final SeriesViewModel viewModel;

    public SetStateUpdater(SeriesViewModel seriesViewModel, P7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = seriesViewModel;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        SetStateUpdater setStateUpdater = new SetStateUpdater(this.viewModel, continuation);
        setStateUpdater.argument = obj;
        return setStateUpdater;
    }

    @Override
    public final Object h(Object obj, Object continuation) {
        return ((SetStateUpdater) p((P7.c_2) continuation, (Set) obj)).w(L7.A_2.a);
    }

    @Override
    public final Object w(Object obj) {
        Set set = (Set) this.argument;
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        o8.i0_2 mutableStateFlow = this.viewModel.state;
        Object value;
        // Retry until the state flow's compare-and-set succeeds.
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.h(value, ChannelListUiState.copyWith((ChannelListUiState) value, null, null, null, 0, null, null, null, 0, 0, false, false, null, null, null, false, null, false, null, false, false, false, false, false, 0, set, false, null, null, null, null, null, null, false, null, null, false, null, false, null, null, null, -67108865, 2047)));
        return L7.A_2.a;
    }
}
