package app.livetv;

import com.evvonia.domain.model.Channel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PrefetchVisibleChannels extends R7.SuspendLambda implements a8.Function2 {
    public Object snapshot;
    public final LiveTvViewModel this$0;

    public PrefetchVisibleChannels(LiveTvViewModel liveTvViewModel, P7.Continuation continuation) {
        super(2, continuation);
        this.this$0 = liveTvViewModel;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        L7.q_2 channelsAndIds = (L7.q_2) value;
        PrefetchVisibleChannels prefetch = (PrefetchVisibleChannels) p((P7.Continuation) continuation, channelsAndIds);
        L7.Unit unit = L7.Unit.INSTANCE;
        prefetch.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final P7.Continuation p(P7.Continuation continuation, Object value) {
        PrefetchVisibleChannels prefetch = new PrefetchVisibleChannels(this.this$0, continuation);
        prefetch.snapshot = value;
        return prefetch;
    }

    /**
     * Loads details for the channels whose ids are visible and replaces any earlier load. The
     * snapshot holds the channel list and the set of visible ids.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        L7.q_2 channelsAndIds = (L7.q_2) this.snapshot;
        Q7.CoroutineSingletons suspended = Q7.CoroutineSingletons.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(result);
        List channels = (List) channelsAndIds.n;
        Set visibleIds = (Set) channelsAndIds.o;
        boolean empty = channels.isEmpty();
        L7.Unit unit = L7.Unit.INSTANCE;
        LiveTvViewModel viewModel = this.this$0;
        // An empty channel list cancels the running load, publishes an empty result and launches
        // nothing.
        if (empty) {
            l8.m0_2 job = viewModel.prefetchJob;
            if (job != null) {
                job.h(null);
            }
            M7.w_2 emptyValue = M7.w_2.m;
            o8.i0_2 results = viewModel.prefetchResults;
            results.j(null, emptyValue);
            return unit;
        }
        // With no visible ids yet, the id set is built from the channel list with the argument 12,
        // so the filter below has ids to match.
        if (visibleIds.isEmpty()) {
            Iterable leadingChannels = M7.o_2.I0(channels, 12);
            ArrayList ids = new ArrayList<>(M7.p_2.X(leadingChannels, 10));
            for (Channel channel : (Iterable<Channel>) leadingChannels) {
                A.f_2.r(channel.getId(), ids);
            }
            visibleIds = M7.o_2.R0(ids);
        }
        ArrayList matching = new ArrayList<>();
        Iterator iterator = channels.iterator();
        while (iterator.hasNext()) {
            Object channel = iterator.next();
            if (android.support.v4.media.session.m_2.x(((Channel) channel).getId(), visibleIds)) {
                matching.add(channel);
            }
        }
        // Only one prefetch runs at a time
        l8.m0_2 previousJob = viewModel.prefetchJob;
        if (previousJob != null) {
            previousJob.h(null);
        }
        ArrayList keys = new ArrayList<>();
        int size = matching.size();
        int index = 0;
        while (index < size) {
            Object channel = matching.get(index);
            index++;
            String key = app.playback2.ChannelKeys.keyOf((Channel) channel);
            // Channels whose key is null are skipped, so the key list can be shorter than the
            // matching channels passed alongside it.
            if (key != null) {
                keys.add(key);
            }
        }
        List keyList = M7.o_2.k0(keys);
        viewModel.prefetchJob = l8.A_2.y(androidx.lifecycle.W.h(viewModel), null, null,
                new LoadChannelDetails(keyList, viewModel, matching, null), 3);
        return unit;
    }
}
