/*
 * invoke builds a fresh copy through create, runs invokeSuspend on it directly and returns Unit
 * whatever that call returns. The body acts only when no loading or sync flag is set,
 * favorites-only is off, no channel or program is selected and multi-view is off. In that case it
 * checks whether the remembered channel and category ids still exist and settles on a SourceKind
 * or null. It writes that value into $wrapClicksEnabled$delegate and bumps
 * $clickCountValue$delegate.
 */
package app.livetv;

import com.evvonia.domain.model.Category;
import com.evvonia.domain.model.Channel;

import java.util.Iterator;
import java.util.List;

import androidx.compose.runtime.MutableState;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Picks whether the channel list or the category list takes the selection once loading has settled.
 */
public final class ChannelFilterCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final boolean $multiViewActive;
    public final List $rawCategories;
    public final MutableState $state$delegate;
    public final MutableState $isLoading$delegate;
    public final MutableState $isSyncing$delegate;
    public final MutableState $favoritesOnly$delegate;
    public final MutableState $selectedChannel$delegate;
    public final MutableState $currentSelectedChannelId$delegate;
    public final MutableState $currentSelectedCategoryId$delegate;
    public final MutableState $selectionTarget$delegate;
    public final MutableState $wrapClicksEnabled$delegate;
    public final MutableState $clickCountValue$delegate;

    public ChannelFilterCollector(boolean z10, List list, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9, MutableState mutableState10, Continuation continuation) {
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
    public final Continuation create(Object obj, Continuation continuation) {
        ChannelFilterCollector channelFilterCollector = new ChannelFilterCollector(this.$multiViewActive, this.$rawCategories, this.$state$delegate, this.$isLoading$delegate, this.$isSyncing$delegate, this.$favoritesOnly$delegate, this.$selectedChannel$delegate, this.$currentSelectedChannelId$delegate, this.$currentSelectedCategoryId$delegate, this.$selectionTarget$delegate, this.$wrapClicksEnabled$delegate, this.$clickCountValue$delegate, continuation);
        // The new copy shares the same state holder objects as this one; only L$0 is set on it.
        channelFilterCollector.L$0 = obj;
        return channelFilterCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ChannelFilterCollector channelFilterCollector = (ChannelFilterCollector) create(obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        channelFilterCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MutableState state = this.$state$delegate;
        boolean isLoadingChannels = ((LiveTvUiState) state.getValue()).isLoadingChannels;
        Unit unit = Unit.INSTANCE;
        // Any loading, syncing, favorites filter, existing selection or multi-view leaves both the
        // target and the counter untouched.
        if (!isLoadingChannels && !(Boolean) $isLoading$delegate.getValue() && !(Boolean) $isSyncing$delegate.getValue()
                && !((LiveTvUiState) state.getValue()).isSyncingChannels && !((LiveTvUiState) state.getValue()).isVodSyncing
                && !(Boolean) $favoritesOnly$delegate.getValue() && (Channel) $selectedChannel$delegate.getValue() == null
                && ((LiveTvUiState) state.getValue()).selectedProgram == null && !$multiViewActive) {
            MutableState channelIdState = this.$currentSelectedChannelId$delegate;
            Long selectedChannelId = (Long) channelIdState.getValue();
            boolean channelFound = false;
            // channelFound becomes true only when some channel's id equals the remembered id,
            // which is re-read from channelIdState on each step. A null id or an empty channel
            // list leaves it false.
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
            MutableState categoryIdState = this.$currentSelectedCategoryId$delegate;
            Long selectedCategoryId = (Long) categoryIdState.getValue();
            List rawCategories = this.$rawCategories;
            boolean categoryFound = false;
            // The same search runs over $rawCategories for the remembered category id; a null id
            // or an empty list leaves categoryFound false.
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
            // SourceKind.valueOf throws for a null or unknown name. A stored string such as
            // "CATEGORY" yields CATEGORY, while anything unrecognised becomes a failure here and
            // is read as CHANNEL below.
            try {
                parsedTarget = SourceKind.valueOf((String) $selectionTarget$delegate.getValue());
            } catch (Throwable th6) {
                parsedTarget = ResultKt.createFailure(th6);
            }
            SourceKind targetKind = SourceKind.CHANNEL;
            SourceKind requestedKind = (SourceKind) (parsedTarget instanceof Result.Failure ? targetKind : parsedTarget);
            // A requested CATEGORY that still exists wins first, then an existing channel, then an
            // existing category. If neither exists and there are no channels, the result is
            // CATEGORY when categories remain, otherwise null; with channels present it stays
            // CHANNEL. For example, a requested CHANNEL whose id has vanished, while the category
            // id is still listed, ends as CATEGORY.
            if (requestedKind == SourceKind.CATEGORY && categoryFound) {
                targetKind = SourceKind.CATEGORY;
            } else if (channelFound) {
                targetKind = SourceKind.CHANNEL;
            } else if (categoryFound) {
                targetKind = SourceKind.CATEGORY;
            } else if (((LiveTvUiState) state.getValue()).channels.isEmpty()) {
                targetKind = rawCategories.isEmpty() ? null : SourceKind.CATEGORY;
            }
            MutableState targetState = this.$wrapClicksEnabled$delegate;
            targetState.setValue(targetKind);
            // The counter moves only for a non-null target, so writing the same SourceKind twice
            // still changes the counter state.
            if ((SourceKind) targetState.getValue() != null) {
                MutableState clickCount = this.$clickCountValue$delegate;
                clickCount.setValue(HomeScreenKt.readIntState(clickCount) + 1);
            }
        }
        return unit;
    }
}
