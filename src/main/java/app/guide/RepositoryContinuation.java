/*
 * Carries a request, a filter and a force flag. w keeps the resumed value, sets the sign bit of
 * state, and calls LiveTvViewModel.filterChannels with null and false arguments and itself.
 */
package app.guide;

public final class RepositoryContinuation extends R7.c_2 {
    public EpgOverrideState request;
    public ChannelFilter filter;
    public boolean force;
    public Object result;
    public int state;
    public final LiveTvViewModel viewModel;

    public RepositoryContinuation(LiveTvViewModel liveTvRepository, R7.c_2 continuation) {
        super(continuation);
        this.viewModel = liveTvRepository;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return LiveTvViewModel.filterChannels(this.viewModel, null, null, false, null, this);
    }
}
