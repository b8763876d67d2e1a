package app.series;

import com.evvonia.domain.model.Provider;

/**
 * Coroutine block that reacts to a provider change, which may be null.
 */
public final class ProviderIdUpdater extends R7.i implements a8.e_2 {
    public Object argument;
    public final SeriesViewModel viewModel;

    public ProviderIdUpdater(SeriesViewModel seriesViewModel, P7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = seriesViewModel;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        ProviderIdUpdater providerIdUpdater = new ProviderIdUpdater(this.viewModel, continuation);
        providerIdUpdater.argument = obj;
        return providerIdUpdater;
    }

    @Override
    public final Object h(Object obj, Object continuation) {
        return ((ProviderIdUpdater) p((P7.c_2) continuation, (Provider) obj)).w(L7.A_2.a);
    }

    @Override
    public final Object w(Object obj) {
        Provider provider = (Provider) this.argument;
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        // providerId is written outside the retry loop, so it is set once however many attempts
        // follow. A null provider leaves it null.
        this.viewModel.providerId = provider != null ? new Long(provider.getId()) : null;
        o8.i0_2 mutableStateFlow = this.viewModel.state;
        // Retry until the state flow's compare-and-set succeeds.
        while (true) {
            Object value = mutableStateFlow.getValue();
            ChannelListUiState channelListUiState = (ChannelListUiState) value;
            // With no provider, loading, enabled and selected are forced false. With one, they
            // keep their current values, and the argument given provider != null becomes true.
            if (mutableStateFlow.h(value, ChannelListUiState.copyWith(channelListUiState, null, null, null, 0, null, null, null, 0, 0, false, provider == null ? false : channelListUiState.loading, null, null, null, false, null, false, null, false, provider != null, provider == null ? false : channelListUiState.enabled, provider == null ? false : channelListUiState.selected, false, 0, null, false, null, null, null, null, null, null, false, null, null, false, null, false, null, null, null, -14684161, 2047))) {
                return L7.A_2.a;
            }
        }
    }
}
