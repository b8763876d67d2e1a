/*
 * Adapts ChannelListComposable.renderProvider to a two-argument function of a Composer and an
 * Integer. It forwards the provider, the two booleans and the callback captured at construction.
 */
package app.sync5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.evvonia.domain.model.Provider;

public final class ProviderActionLambda implements Function2 {
    public final Function0 callback;
    public final Provider provider;
    public final boolean enabled;
    public final boolean visible;

    /**
     * The trailing int is discarded; no field keeps it.
     */
    public ProviderActionLambda(Provider provider, boolean enabled, boolean visible, Function0 callback, int i) {
        this.provider = provider;
        this.enabled = enabled;
        this.visible = visible;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only checked for null through getClass; the flags passed on are
        // always updateChangedFlags(1).
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ChannelListComposable.renderProvider(this.provider, this.enabled, this.visible, this.callback, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
