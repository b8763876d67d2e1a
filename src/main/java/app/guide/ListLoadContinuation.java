/*
 * Resume frame for LiveTvViewModel.loadProgramsForChannels. Its fields hold a list and two long
 * values between suspensions. invokeSuspend keeps the resumed value, sets the sign bit of state,
 * and calls the static function again with itself as the last argument.
 */
package app.guide;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListLoadContinuation extends ContinuationImpl {
    public List channels;
    public long startTime;
    public long endTime;
    public Object result;
    public int state;

    public final LiveTvViewModel viewModel;

    public ListLoadContinuation(LiveTvViewModel liveTvRepository, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = liveTvRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return LiveTvViewModel.loadProgramsForChannels(this.viewModel, null, 0L, null, null, 0L, 0L, this);
    }
}
