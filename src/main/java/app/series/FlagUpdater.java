package app.series;

public final class FlagUpdater extends R7.i implements a8.e_2 {
    public boolean argument;
    public final SeriesViewModel viewModel;

    public FlagUpdater(SeriesViewModel seriesViewModel, P7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = seriesViewModel;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        FlagUpdater flagUpdater = new FlagUpdater(this.viewModel, continuation);
        // The Boolean is unboxed here, so a null value throws NullPointerException before the body
        // runs.
        flagUpdater.argument = ((Boolean) obj).booleanValue();
        return flagUpdater;
    }

    @Override
    public final Object h(Object obj, Object continuation) {
        return ((FlagUpdater) p((P7.c_2) continuation, (Boolean) obj)).w(L7.A_2.a);
    }

    @Override
    public final Object w(Object obj) {
        boolean flag = this.argument;
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        o8.i0_2 mutableStateFlow = this.viewModel.state;
        // Retry until the state flow's compare-and-set succeeds.
        while (true) {
            Object value = mutableStateFlow.getValue();
            ChannelListUiState channelListUiState = (ChannelListUiState) value;
            // Only the flag argument comes from the input. The rest of the arguments are constant,
            // and each attempt starts from the value just read.
            if (mutableStateFlow.h(value, ChannelListUiState.copyWith(channelListUiState, null, null, null, 0, null, null, null, 0, 0, false, false, null, null, null, false, null, flag, null, false, false, false, false, false, 0, null, false, null, null, null, null, null, null, false, null, null, false, null, false, null, null, null, -262145, 2047))) {
                return L7.A_2.a;
            }
        }
    }
}
