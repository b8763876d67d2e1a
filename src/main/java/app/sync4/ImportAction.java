/*
 * Stores the arguments of one ProviderEditScreen call and replays them whenever it is invoked with
 * a composer, returning Unit.
 */
package app.sync4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ImportAction implements Function2 {
    public final String name;
    public final Function1 source;
    public final String subtitle;
    public final r0.m_2 modifier;
    public final boolean enabled;
    public final K.Y channelState;
    public final K.X channelCommands;
    public final int changed;
    public final int flags;

    public ImportAction(String name, Function1 source, String subtitle, r0.m_2 modifier, boolean enabled, K.Y channelState, K.X channelCommands, int changed, int flags) {
        this.name = name;
        this.source = source;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.enabled = enabled;
        this.channelState = channelState;
        this.channelCommands = channelCommands;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // changed gets its low bit set and goes through d0.s_2.K, while flags is passed raw as the
        // last argument. Example: changed 0 becomes 1. The second argument of invoke is ignored,
        // and the composer must be a d0.r_2 or the cast throws.
        ProviderScreens.ProviderEditScreen(name, source, subtitle, modifier, enabled, channelState, channelCommands, (d0.r_2) composer, d0.s_2.K(this.changed | 1), this.flags);
        return Unit.INSTANCE;
    }
}
