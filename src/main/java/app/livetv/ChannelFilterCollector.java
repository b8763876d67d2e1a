package app.livetv;

import com.evvonia.domain.model.Category;
import com.evvonia.domain.model.Channel;

import java.util.Iterator;
import java.util.List;

import app.player.ResultUtils;

/**
 * Picks whether the channel list or the category list takes the selection once loading has settled.
 */
public final class ChannelFilterCollector extends R7.i implements a8.e_2 {
    public Object L$0;
    public final boolean $multiViewActive;
    public final List $rawCategories;
    public final d0.Y $state$delegate;
    public final d0.Y $isLoading$delegate;
    public final d0.Y $isSyncing$delegate;
    public final d0.Y $favoritesOnly$delegate;
    public final d0.Y $selectedChannel$delegate;
    public final d0.Y $currentSelectedChannelId$delegate;
    public final d0.Y $currentSelectedCategoryId$delegate;
    public final d0.Y $selectionTarget$delegate;
    public final d0.Y $wrapClicksEnabled$delegate;
    public final d0.Y $clickCountValue$delegate;

    public ChannelFilterCollector(boolean z10, List list, d0.Y mutableState, d0.Y mutableState2, d0.Y mutableState3, d0.Y mutableState4, d0.Y mutableState5, d0.Y mutableState6, d0.Y mutableState7, d0.Y mutableState8, d0.Y mutableState9, d0.Y mutableState10, P7.c_2 continuation) {
        super(2, continuation);
        this.$multiViewActive = z10;
        this.$rawCategories = list;
        this.$state$delegate = mutableState;
        this.$isLoading$delegate = mutableState2;
        this.$isSyncing$delegate = mutableState3;
        this.$favoritesOnly$delegate = mutableState4;
        this.$selectedChannel$delegate = mutableState5;
        this.$currentSelectedChannelId$delegate = mutableState6;
        this.$currentSelectedCategoryId$delegate = mutableState7;
        this.$selectionTarget$delegate = mutableState8;
        this.$wrapClicksEnabled$delegate = mutableState9;
        this.$clickCountValue$delegate = mutableState10;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        ChannelFilterCollector channelFilterCollector = new ChannelFilterCollector(this.$multiViewActive, this.$rawCategories, this.$state$delegate, this.$isLoading$delegate, this.$isSyncing$delegate, this.$favoritesOnly$delegate, this.$selectedChannel$delegate, this.$currentSelectedChannelId$delegate, this.$currentSelectedCategoryId$delegate, this.$selectionTarget$delegate, this.$wrapClicksEnabled$delegate, this.$clickCountValue$delegate, continuation);
        channelFilterCollector.L$0 = obj;
        return channelFilterCollector;
    }

    @Override
    public final Object h(Object obj, Object continuation) {
        ChannelFilterCollector channelFilterCollector = (ChannelFilterCollector) p((P7.c_2) continuation, obj);
        L7.A_2 unit = L7.A_2.a;
        channelFilterCollector.w(unit);
        return unit;
    }

    @Override
    public final Object w(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result, before any state is read.
        ResultUtils.throwOnFailure(obj);
        d0.Y state = this.$state$delegate;
        boolean isLoadingChannels = ((LiveTvUiState) state.getValue()).isLoadingChannels;
        L7.A_2 unit = L7.A_2.a;
        // The choice is made only when channels, VOD and sync are idle, no favourites-only filter
        // applies, no channel or program is selected and multi-view is off. Otherwise no state is
        // changed.
        if (!isLoadingChannels && !(Boolean) $isLoading$delegate.getValue() && !(Boolean) $isSyncing$delegate.getValue()
                && !((LiveTvUiState) state.getValue()).isSyncingChannels && !((LiveTvUiState) state.getValue()).isVodSyncing
                && !(Boolean) $favoritesOnly$delegate.getValue() && (Channel) $selectedChannel$delegate.getValue() == null
                && ((LiveTvUiState) state.getValue()).selectedProgram == null && !$multiViewActive) {
            d0.Y channelIdState = this.$currentSelectedChannelId$delegate;
            Long selectedChannelId = (Long) channelIdState.getValue();
            boolean channelFound = false;
            // A saved channel id counts only if a channel with that id is still in the current
            // list. An empty list leaves channelFound false.
            if (selectedChannelId != null) {
                List channels = ((LiveTvUiState) state.getValue()).channels;
                if (channels == null || !channels.isEmpty()) {
                    Iterator iterator = channels.iterator();
                    while (iterator.hasNext()) {
                        long id = ((Channel) iterator.next()).getId();
                        Long currentId = (Long) channelIdState.getValue();
                        if (currentId != null && id == currentId.longValue()) {
                            channelFound = true;
                            break;
                        }
                    }
                }
            }
            d0.Y categoryIdState = this.$currentSelectedCategoryId$delegate;
            Long selectedCategoryId = (Long) categoryIdState.getValue();
            List rawCategories = this.$rawCategories;
            boolean categoryFound = false;
            // A saved category id counts only if it is still among $rawCategories. A null id or an
            // empty list leaves categoryFound false.
            if (selectedCategoryId != null && (rawCategories == null || !rawCategories.isEmpty())) {
                Iterator iterator = rawCategories.iterator();
                while (iterator.hasNext()) {
                    long id = ((Category) iterator.next()).getId();
                    Long currentId = (Long) categoryIdState.getValue();
                    if (currentId != null && id == currentId.longValue()) {
                        categoryFound = true;
                        break;
                    }
                }
            }
            Object parsedTarget;
            // An unknown or null target name makes valueOf throw. The failure is wrapped, and the
            // check below turns it into CHANNEL.
            try {
                parsedTarget = SourceKind.valueOf((String) $selectionTarget$delegate.getValue());
            } catch (Throwable th6) {
                parsedTarget = ResultUtils.createFailure(th6);
            }
            SourceKind targetKind = SourceKind.CHANNEL;
            SourceKind requestedKind = (SourceKind) (parsedTarget instanceof L7.m_2 ? targetKind : parsedTarget);
            // Order of preference: an explicitly requested CATEGORY that still exists, then a
            // surviving channel, then a surviving category. With an empty channel list, the result
            // is CATEGORY if any categories exist, else null. If channels exist but nothing
            // matched, the result stays CHANNEL.
            if (requestedKind == SourceKind.CATEGORY && categoryFound) {
                targetKind = SourceKind.CATEGORY;
            } else if (channelFound) {
                targetKind = SourceKind.CHANNEL;
            } else if (categoryFound) {
                targetKind = SourceKind.CATEGORY;
            } else if (((LiveTvUiState) state.getValue()).channels.isEmpty()) {
                targetKind = rawCategories.isEmpty() ? null : SourceKind.CATEGORY;
            }
            d0.Y targetState = this.$wrapClicksEnabled$delegate;
            targetState.setValue(targetKind);
            // The counter is bumped whenever a kind was chosen, so choosing the same kind again
            // still changes state.
            if ((SourceKind) targetState.getValue() != null) {
                d0.Y clickCount = this.$clickCountValue$delegate;
                clickCount.setValue(HomeScreenKt.readIntState(clickCount) + 1);
            }
        }
        return unit;
    }
}
