/*
 * Pairs the active live source with the provider, filling in a source when none is active. A null
 * active source becomes a ProviderSource for the provider's id, or stays null when the provider is
 * also null. A non-null active source is returned unchanged whatever the provider, and the
 * provider is always returned as given.
 */
package app.guide;

import com.evvonia.domain.model.ActiveLiveSource;
import com.evvonia.domain.model.Provider;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class LiveSourceResolver extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Provider provider;
    public ActiveLiveSource activeSource;

    public LiveSourceResolver(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ActiveLiveSource activeLiveSource = (ActiveLiveSource) obj;
        Provider provider = (Provider) obj2;
        // invoke copies its first two arguments onto a fresh resolver and runs it at once.
        // throwOnFailure then rethrows if the incoming result is a failure.
        LiveSourceResolver liveSourceResolver = new LiveSourceResolver(3, (Continuation) obj3);
        liveSourceResolver.activeSource = activeLiveSource;
        liveSourceResolver.provider = provider;
        return liveSourceResolver.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ActiveLiveSource activeLiveSource;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ActiveLiveSource activeLiveSource2 = this.activeSource;
        Provider provider = this.provider;
        if (activeLiveSource2 == null) {
            activeLiveSource = provider != null ? new ActiveLiveSource.ProviderSource(provider.getId()) : null;
        } else {
            activeLiveSource = activeLiveSource2;
        }
        return new Pair(activeLiveSource, provider);
    }
}
