/*
 * A no-argument action on a ChannelCallbacks host that also updates a shared flag of type d0.Y.
 * Mode 0 closes the picker, and any other mode loads channels for the selected provider.
 */
package app.channel;

public final class LoadActionRunnable implements a8.a_2 {
    public final int mode;
    public final ChannelCallbacks host;
    public final d0.Y flag;

    public LoadActionRunnable(ChannelCallbacks host, d0.Y flag, int mode) {
        this.mode = mode;
        this.host = host;
        this.flag = flag;
    }

    @Override
    public final Object b() {
        switch (this.mode) {
            case 0:
                // The flag is set to false before dismissPicker runs.
                this.flag.setValue(Boolean.FALSE);
                this.host.dismissPicker();
                return L7.A_2.a;
            default:
                ChannelCallbacks channelCallbacks = this.host;
                // The load starts only when the host has a selected provider id. In that case a
                // ChannelListLoader for that id is handed to l8.A_2.y with the scope from
                // androidx.lifecycle.W.h(host). The flag is set to true even when no id is
                // selected and nothing is loaded.
                Long providerId = channelCallbacks.selectedProviderId;
                if (providerId != null) {
                    long id = providerId.longValue();
                    l8.A_2.y(androidx.lifecycle.W.h(channelCallbacks), null, null, new ChannelListLoader(channelCallbacks, id, null), 3);
                }
                this.flag.setValue(Boolean.TRUE);
                return L7.A_2.a;
        }
    }
}
