/*
 * Runs one of three per-channel actions on a LiveTvViewModel, chosen by $r8$classId: id 0 toggles
 * the favorite flag, id 1 plays the channel and clears the selection, and any other id hides it.
 * Each action passes a coroutine object built from the view model and channel to l8.A_2.y,
 * together with androidx.lifecycle.W.h(liveTvViewModel).
 */
package app.livetv;

import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Provider;

public final class ChannelActionTask implements a8.a_2 {
    public final int $r8$classId;
    public final Channel f$0;
    public final LiveTvViewModel f$1;

    /**
     * This constructor always sets id 0, the favorite toggle; the three-argument constructor takes
     * the id from its last parameter.
     */
    public ChannelActionTask(Channel channel, LiveTvViewModel liveTvViewModel) {
        this.$r8$classId = 0;
        this.f$0 = channel;
        this.f$1 = liveTvViewModel;
    }

    public ChannelActionTask(LiveTvViewModel liveTvViewModel, Channel channel, int i5) {
        this.$r8$classId = i5;
        this.f$1 = liveTvViewModel;
        this.f$0 = channel;
    }

    @Override
    public final Object b() {
        Channel channel = this.f$0;
        LiveTvViewModel liveTvViewModel = this.f$1;
        switch (this.$r8$classId) {
            case 0:
                // The current flag picks the direction: a favorite channel gets
                // UnfavoriteChannelCoroutine, and any other channel gets FavoriteChannelCoroutine.
                if (channel.isFavorite()) {
                    l8.A_2.y(androidx.lifecycle.W.h(liveTvViewModel), null, null, new UnfavoriteChannelCoroutine(liveTvViewModel, channel, null), 3);
                } else {
                    l8.A_2.y(androidx.lifecycle.W.h(liveTvViewModel), null, null, new FavoriteChannelCoroutine(liveTvViewModel, channel, null), 3);
                }
                return L7.A_2.a;
            case 1:
                Provider provider = ((LiveTvUiState) liveTvViewModel.state.getValue()).provider;
                // Without a provider in the UI state, nothing is started, but clearSelection still
                // runs below.
                if (provider != null) {
                    long id = provider.getId();
                    l8.A_2.y(androidx.lifecycle.W.h(liveTvViewModel), null, null, new PlayChannelCoroutine(id, null, channel, liveTvViewModel), 3);
                }
                liveTvViewModel.clearSelection();
                return L7.A_2.a;
            default:
                Provider provider2 = ((LiveTvUiState) liveTvViewModel.state.getValue()).provider;
                // Without a provider in the UI state, the hide request is dropped without any
                // effect.
                if (provider2 != null) {
                    long id = provider2.getId();
                    l8.A_2.y(androidx.lifecycle.W.h(liveTvViewModel), null, null, new HideChannelCoroutine(id, null, channel, liveTvViewModel), 3);
                }
                return L7.A_2.a;
        }
    }
}
