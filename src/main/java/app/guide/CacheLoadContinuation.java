package app.guide;

import java.util.Set;

/**
 * Suspension frame for fetchFilteredChannels. The ids, the index, both id sets and the flag
 * survive suspensions here.
 */
public final class CacheLoadContinuation extends R7.c_2 {
    public long sourceId;
    public long channelId;
    public int index;
    public Set currentIds;
    public Set updatedIds;
    public boolean state;
    public Object result;
    public int label;

    public final LiveTvViewModel viewModel;

    public CacheLoadContinuation(LiveTvViewModel liveTvRepository, R7.c_2 continuation) {
        this.viewModel = liveTvRepository;
        super(continuation);
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        // The sign bit marks a resume of this frame before fetchFilteredChannels is re-entered.
        this.label |= Integer.MIN_VALUE;
        return LiveTvViewModel.fetchFilteredChannels(this.viewModel, 0L, 0L, 0, null, false, null, this);
    }
}
