/*
 * Resume frame for LiveTvViewModel.searchChannels, which it calls on the view model instance
 * rather than statically. Its fields keep a request, a query and several maps, sets and lists
 * between suspensions. invokeSuspend stores the resumed value, sets label's sign bit and calls the
 * function again with null arguments and itself.
 */
package app.guide;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPlaylistContinuation extends ContinuationImpl {
    public EpgScheduleData request;
    public Map queryResults;
    public String query;
    public List channelList;
    public Set channels;
    public LinkedHashMap results;
    public List state;
    public int label;
    public Object result;
    public final LiveTvViewModel viewModel;

    public LoadPlaylistContinuation(LiveTvViewModel liveTvRepository, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = liveTvRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.searchChannels(null, null, this);
    }
}
