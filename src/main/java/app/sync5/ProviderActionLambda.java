package app.sync5;

import com.evvonia.domain.model.Provider;

/**
 * Defers one renderProvider call with the captured provider, flags and callback.
 */
public final class ProviderActionLambda implements a8.e_2 {
    public final a8.a_2 callback;
    public final Provider provider;
    public final boolean enabled;
    public final boolean visible;

    public ProviderActionLambda(Provider provider, boolean enabled, boolean visible, a8.a_2 callback, int i) {
        this.provider = provider;
        this.enabled = enabled;
        this.visible = visible;
        this.callback = callback;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 composer = (d0.r_2) obj;
        ((Integer) obj2).getClass();
        int changedFlags = d0.s_2.K(1);
        // obj2 is only type-checked. renderProvider always gets K(1), whatever arrived in obj2.
        ChannelListComposable.renderProvider(this.provider, this.enabled, this.visible, this.callback, composer, changedFlags);
        return L7.A_2.a;
    }
}
