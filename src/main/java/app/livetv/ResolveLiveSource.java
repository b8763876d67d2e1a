/*
 * Turns an optional live source and an optional provider into a Pair of the source to use and the
 * provider. An explicit source is kept as it is. With no source but a provider, a ProviderSource
 * is built from the provider's id, and with neither, the source is null. The provider is returned
 * unchanged in every case, even when it does not match the explicit source.
 */
package app.livetv;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import com.evvonia.domain.model.ActiveLiveSource;
import com.evvonia.domain.model.Provider;

public final class ResolveLiveSource extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public ActiveLiveSource liveSource;
    public Provider provider;

    public ResolveLiveSource(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object source, Object selectedProvider, Object continuation) {
        // Each call builds a new instance carrying the two inputs, so separate calls do not share
        // these fields.
        ResolveLiveSource resolveLiveSource = new ResolveLiveSource(3, (Continuation) continuation);
        resolveLiveSource.liveSource = (ActiveLiveSource) source;
        resolveLiveSource.provider = (Provider) selectedProvider;
        return resolveLiveSource.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ActiveLiveSource activeLiveSource;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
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
        // For example, no source and a provider with id 7 give (ProviderSource(7), that provider),
        // and an explicit source with no provider gives (source, null).
        return new Pair(activeLiveSource, currentProvider);
    }
}
