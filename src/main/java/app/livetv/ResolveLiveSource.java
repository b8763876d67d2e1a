package app.livetv;

import com.evvonia.domain.model.ActiveLiveSource;
import com.evvonia.domain.model.Provider;

/**
 * Pairs the effective live source with the selected provider.
 */
public final class ResolveLiveSource extends R7.SuspendLambda implements a8.Function3 {
    public ActiveLiveSource liveSource;
    public Provider provider;

    public ResolveLiveSource(int arity, P7.Continuation continuation) {
        super(arity, continuation);
    }

    /**
     * Each call fills a new instance, so the two inputs never carry over between calls.
     */
    @Override
    public final Object invoke(Object source, Object selectedProvider, Object continuation) {
        ResolveLiveSource resolveLiveSource = new ResolveLiveSource(3, (P7.Continuation) continuation);
        resolveLiveSource.liveSource = (ActiveLiveSource) source;
        resolveLiveSource.provider = (Provider) selectedProvider;
        return resolveLiveSource.invokeSuspend(L7.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ActiveLiveSource activeLiveSource;
        Q7.CoroutineSingletons suspended = Q7.CoroutineSingletons.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(result);
        ActiveLiveSource currentSource = this.liveSource;
        Provider currentProvider = this.provider;
        // Without an explicit source, the selected provider becomes the source
        if (currentSource != null) {
            activeLiveSource = currentSource;
        } else if (currentProvider != null) {
            long id = currentProvider.getId();
            ActiveLiveSource.ProviderSource providerSource = new ActiveLiveSource.ProviderSource(id);
            activeLiveSource = providerSource;
        } else {
            activeLiveSource = null;
        }
        // The provider is returned unchanged even when an explicit source wins; with neither input
        // the pair holds two nulls.
        return new L7.Pair(activeLiveSource, currentProvider);
    }
}
