package app.guide;

import com.evvonia.domain.model.ActiveLiveSource;
import com.evvonia.domain.model.Provider;

public final class LiveSourceResolver extends R7.i implements a8.f_2 {
    public Provider provider;
    public ActiveLiveSource activeSource;

    public LiveSourceResolver(int i, P7.c_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object e(Object obj, Object obj2, Object obj3) {
        ActiveLiveSource activeLiveSource = (ActiveLiveSource) obj;
        Provider provider = (Provider) obj2;
        LiveSourceResolver liveSourceResolver = new LiveSourceResolver(3, (P7.c_2) obj3);
        liveSourceResolver.activeSource = activeLiveSource;
        liveSourceResolver.provider = provider;
        return liveSourceResolver.w(L7.A_2.a);
    }

    @Override
    public final Object w(Object obj) {
        ActiveLiveSource activeLiveSource;
        Q7.a_2 suspended = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        ActiveLiveSource activeLiveSource2 = this.activeSource;
        Provider provider = this.provider;
        // An explicit active source wins. Without one, the provider's id becomes a ProviderSource,
        // and with neither the result is null.
        if (activeLiveSource2 == null) {
            activeLiveSource = provider != null ? new ActiveLiveSource.ProviderSource(provider.getId()) : null;
        } else {
            activeLiveSource = activeLiveSource2;
        }
        // The provider is returned as given next to the resolved source, even when it is null.
        return new L7.k_2(activeLiveSource, provider);
    }
}
