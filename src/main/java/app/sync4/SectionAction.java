/*
 * Stores the arguments for one LoginButtonPanel call and replays it with a composer. invoke
 * ignores its second argument and returns Unit.
 */
package app.sync4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Hands its stored arguments to LoginButtonPanel. The low bit of flags is set before updateChangedFlags, and
 * limit is passed unchanged.
 */
public final class SectionAction implements Function2<Object, Object, Object> {
    public final String key;
    public final Function0 callback;
    public final boolean force;
    public final Modifier options;
    public final int flags;
    public final int limit;

    public SectionAction(String key, Function0 callback, boolean force, Modifier options, int flags, int limit) {
        this.key = key;
        this.callback = callback;
        this.force = force;
        this.options = options;
        this.flags = flags;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The composer must be a Compose Composer or the cast throws ClassCastException. Example:
        // stored flags 4 sends 5 through updateChangedFlags, while limit goes last as stored.
        ProviderScreens.LoginButtonPanel(key, callback, force, options, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), limit);
        return Unit.INSTANCE;
    }
}
