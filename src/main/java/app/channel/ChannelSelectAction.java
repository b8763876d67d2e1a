/*
 * Click handler that puts a channel into a numbered slot on a ChannelCallbacks host and then
 * refreshes the host.
 */
package app.channel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.evvonia.domain.model.Channel;

public final class ChannelSelectAction implements Function0 {
    public final Channel channel;
    public final boolean selected;
    public final boolean hidden;
    public final ChannelCallbacks host;
    public final int id;

    public ChannelSelectAction(Channel channel, boolean selected, boolean hidden, ChannelCallbacks host, int id) {
        this.channel = channel;
        this.selected = selected;
        this.hidden = hidden;
        this.host = host;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        Channel channel = this.channel;
        // Acts only when a channel is present, it is selected and it is not hidden. Any other
        // combination is a no-op. The assign call comes before refresh, so the refresh sees the
        // new slot contents.
        if (channel != null && this.selected && !this.hidden) {
            ChannelCallbacks channelCallbacks = this.host;
            channelCallbacks.slots.assign(this.id, channel);
            channelCallbacks.refresh();
        }
        return Unit.INSTANCE;
    }
}
