/*
 * Defers a single-argument callback: invoke passes the stored channel to it and returns Unit.
 */
package app.guide;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.evvonia.domain.model.Channel;
import kotlin.Unit;

public final class ChannelCallbackAction implements Function0<Object> {
    public final int kind;
    public final Channel channel;
    public final Function1 callback;

    public ChannelCallbackAction(Function1 callback, Channel channel, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.channel = channel;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call with the same channel, so kind does not change the
        // outcome.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.channel);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.channel);
                return Unit.INSTANCE;
        }
    }
}
