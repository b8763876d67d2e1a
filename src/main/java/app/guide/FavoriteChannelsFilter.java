/*
 * Combines a channel list with a favorites list into a GuideChannelSelection for a fixed
 * PlaylistConfig, in one of two modes set by lambdaId. Both modes collect each favorite's content
 * id into a set that is returned with the channels. Mode 0 narrows the channels against that set
 * only when favoritesOnly is set, and otherwise returns the input list itself. The other mode
 * ignores favoritesOnly and drops channels by the config's excludedCategoryIds. e stores its two
 * list arguments on a fresh instance with the same mode and config, then runs w on it.
 */
package app.guide;

import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Favorite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class FavoriteChannelsFilter extends R7.i implements a8.f_2 {
    public final int lambdaId;
    public List channels;
    public List favorites;
    /**
     * Shared by every instance e creates from this one. Mode 0 reads only favoritesOnly from it,
     * and the other mode reads only excludedCategoryIds.
     */
    public final PlaylistConfig config;

    public FavoriteChannelsFilter(PlaylistConfig playlistConfig, P7.c_2 continuation, int i) {
        super(3, continuation);
        this.lambdaId = i;
        this.config = playlistConfig;
    }

    @Override
    public final Object e(Object obj, Object obj2, Object obj3) {
        switch (this.lambdaId) {
            case 0:
                List list = (List) obj;
                List list2 = (List) obj2;
                FavoriteChannelsFilter favoriteChannelsFilter = new FavoriteChannelsFilter(this.config, (P7.c_2) obj3, 0);
                favoriteChannelsFilter.channels = list;
                favoriteChannelsFilter.favorites = list2;
                return favoriteChannelsFilter.w(L7.A_2.a);
            default:
                List list3 = (List) obj;
                List list4 = (List) obj2;
                FavoriteChannelsFilter favoriteChannelsFilter2 = new FavoriteChannelsFilter(this.config, (P7.c_2) obj3, 1);
                favoriteChannelsFilter2.channels = list3;
                favoriteChannelsFilter2.favorites = list4;
                return favoriteChannelsFilter2.w(L7.A_2.a);
        }
    }

    @Override
    public final Object w(Object obj) {
        int i = this.lambdaId;
        PlaylistConfig playlistConfig = this.config;
        switch (i) {
            case 0:
                List list3 = this.channels;
                Iterable iterable = this.favorites;
                Q7.a_2 suspended = Q7.a_2.COROUTINE_SUSPENDED;
                app.playback2.P_2.T(obj);
                ArrayList arrayList = new ArrayList(M7.p_2.X(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    // Each content id goes to A.f_2.r together with the list, and the list becomes
                    // the favorite id set through M7.o_2.R0.
                    A.f_2.r(((Favorite) it.next()).getContentId(), arrayList);
                }
                Set favoriteIds = M7.o_2.R0(arrayList);
                if (playlistConfig.favoritesOnly) {
                    ArrayList favoriteChannels = new ArrayList();
                    Iterator channelIterator = list3.iterator();
                    while (channelIterator.hasNext()) {
                        Object next = channelIterator.next();
                        // Channel order is kept. A channel passes when m_2.x accepts its id
                        // against the favorite set.
                        if (android.support.v4.media.session.m_2.x(((Channel) next).getId(), favoriteIds)) {
                            favoriteChannels.add(next);
                        }
                    }
                    list3 = favoriteChannels;
                }
                return new GuideChannelSelection(list3, favoriteIds);
            default:
                Iterable iterable2 = this.channels;
                Iterable iterable3 = this.favorites;
                Q7.a_2 suspended2 = Q7.a_2.COROUTINE_SUSPENDED;
                app.playback2.P_2.T(obj);
                ArrayList arrayList2 = new ArrayList(M7.p_2.X(iterable3, 10));
                Iterator it2 = iterable3.iterator();
                while (it2.hasNext()) {
                    A.f_2.r(((Favorite) it2.next()).getContentId(), arrayList2);
                }
                Set favoriteIds2 = M7.o_2.R0(arrayList2);
                ArrayList visibleChannels = new ArrayList();
                for (Object next2 : iterable2) {
                    Channel channel = (Channel) next2;
                    // A channel is kept only when M7.o_2.j0 returns false for the excluded
                    // category ids and the channel's category id. The favorite set is still built
                    // and returned, but filters nothing in this mode.
                    if (!M7.o_2.j0((Iterable) playlistConfig.excludedCategoryIds, channel.getCategoryId())) {
                        visibleChannels.add(next2);
                    }
                }
                return new GuideChannelSelection(visibleChannels, favoriteIds2);
        }
    }
}
