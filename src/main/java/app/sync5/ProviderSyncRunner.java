/*
 * Holds a tag, an id, a Modifier and a callback, and on each invoke passes them with the given
 * Composer to ChannelListComposable.RemoteControllable, then returns Unit.
 */
package app.sync5;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProviderSyncRunner implements Function2 {
    public final Function0 $onDone;
    public final Modifier $session;
    public final long $sourceId;
    public final String $sourceTag;

    public ProviderSyncRunner(String sourceTag, long sourceId, Modifier session, Function0 onDone, int i) {
        this.$sourceTag = sourceTag;
        this.$sourceId = sourceId;
        this.$session = session;
        this.$onDone = onDone;
    }

    @Override
    public final Object invoke(Object composer, Object p1) {
        Composer p0 = (Composer) composer;
        // The changed value is computed from 1 on each call rather than taken from p1.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        ChannelListComposable.RemoteControllable(this.$sourceTag, this.$sourceId, this.$session, this.$onDone, p0, changed);
        return Unit.INSTANCE;
    }
}
