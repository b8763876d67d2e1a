/*
 * Starts a program-guide prefetch for the channels currently in view. The triple's second element
 * is the channel list and its third the visible channel ids; the first is not read. An empty
 * channel list cancels any running prefetch and clears prefetchResults. Otherwise the visible
 * channels are picked, their program keys deduplicated, and a ProgramGuideLoader job is launched
 * in the view model scope, replacing prefetchJob.
 */
package app.livetv;

import androidx.lifecycle.ViewModelKt;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.evvonia.domain.model.Channel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PrefetchVisibleChannels extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object snapshot;
    public final LiveTvViewModel this$0;

    public PrefetchVisibleChannels(LiveTvViewModel liveTvViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = liveTvViewModel;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Triple channelsAndIds = (Triple) value;
        PrefetchVisibleChannels prefetch = (PrefetchVisibleChannels) create(channelsAndIds, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        prefetch.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        PrefetchVisibleChannels prefetch = new PrefetchVisibleChannels(this.this$0, continuation);
        prefetch.snapshot = value;
        return prefetch;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Triple channelsAndIds = (Triple) this.snapshot;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        List channels = (List) channelsAndIds.getSecond();
        Set visibleIds = (Set) channelsAndIds.getThird();
        boolean empty = channels.isEmpty();
        Unit unit = Unit.INSTANCE;
        LiveTvViewModel viewModel = this.this$0;
        if (empty) {
            // prefetchJob is not reset to null here; the next non-empty list cancels it again,
            // which has no effect on a job already cancelled.
            Job job = viewModel.prefetchJob;
            if (job != null) {
                job.cancel(null);
            }
            java.util.Map emptyValue = kotlin.collections.MapsKt.emptyMap();
            MutableStateFlow results = viewModel.prefetchResults;
            results.setValue(emptyValue);
            return unit;
        }
        // With no visible ids reported, the first 12 channels are treated as visible; for example,
        // a 40-channel list prefetches channels 1 to 12, and a 5-channel list prefetches all 5.
        if (visibleIds.isEmpty()) {
            Iterable leadingChannels = CollectionsKt.take(channels, 12);
            ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(leadingChannels, 10));
            for (Channel channel : (Iterable<Channel>) leadingChannels) {
                ids.add(channel.getId());
            }
            visibleIds = CollectionsKt.toSet(ids);
        }
        ArrayList matching = new ArrayList<>();
        // The walk goes over the channel list rather than the id set, so matching keeps list order
        // and ignores visible ids that are not in the list.
        Iterator iterator = channels.iterator();
        while (iterator.hasNext()) {
            Object channel = iterator.next();
            if (visibleIds.contains(((Channel) channel).getId())) {
                matching.add(channel);
            }
        }
        // Only one prefetch runs at a time
        Job previousJob = viewModel.prefetchJob;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        ArrayList keys = new ArrayList<>();
        int size = matching.size();
        int index = 0;
        while (index < size) {
            Object channel = matching.get(index);
            index++;
            String key = LiveTvChannelsKt.programKey((Channel) channel);
            // Channels whose programKey is null are skipped, and distinct then collapses shared
            // keys. For example, three visible channels with keys a, a and null give the key list
            // [a].
            if (key != null) {
                keys.add(key);
            }
        }
        List keyList = CollectionsKt.distinct(keys);
        // The loader receives both the keys and the matching channels, and the job is stored so
        // the next emission can cancel it.
        viewModel.prefetchJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProgramGuideLoader(keyList, viewModel, matching));
        return unit;
    }
}
