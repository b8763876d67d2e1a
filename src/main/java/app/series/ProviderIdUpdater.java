/*
 * Runs with a Provider, which may be null, and records the provider's id on the series view model.
 * It then updates the shared state so that several fields depend on whether a provider is present.
 * create binds the argument, invoke runs the block at once, and invokeSuspend retries a
 * compare-and-set on the view model's MutableStateFlow.
 */
package app.series;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.evvonia.domain.model.Provider;

public final class ProviderIdUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object argument;
    public final SeriesViewModel viewModel;

    public ProviderIdUpdater(SeriesViewModel seriesViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = seriesViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ProviderIdUpdater providerIdUpdater = new ProviderIdUpdater(this.viewModel, continuation);
        providerIdUpdater.argument = obj;
        return providerIdUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ProviderIdUpdater) create((Provider) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Provider provider = (Provider) this.argument;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A null provider sets providerId to null instead of leaving the old id in place.
        // Otherwise the id is boxed into a Long.
        this.viewModel.providerId = provider != null ? new Long(provider.getId()) : null;
        MutableStateFlow mutableStateFlow = this.viewModel.state;
        // Retry until the state flow's compare-and-set succeeds.
        while (true) {
            Object value = mutableStateFlow.getValue();
            ChannelListUiState channelListUiState = (ChannelListUiState) value;
            // With a null provider, isLoading, enabled and selected are forced to false and the
            // presence argument is false. With a provider, the presence argument is true and the
            // other three keep their current values, so switching from one provider to another
            // does not reset them.
            if (mutableStateFlow.compareAndSet(value, ChannelListUiState.copy$default(channelListUiState, null, null, null, 0, null, null, null, 0, 0, false, null, null, provider == null ? false : channelListUiState.isLoading, null, null, null, false, null, false, null, false, provider != null, provider == null ? false : channelListUiState.enabled, provider == null ? false : channelListUiState.selected, false, 0, null, false, null, null, null, null, null, null, false, null, null, false, null, false, null, null, null, -14684161, 2047, null))) {
                return Unit.INSTANCE;
            }
        }
    }
}
