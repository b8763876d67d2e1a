/*
 * Resume frame for LiveTvViewModel.fetchFilteredChannels. Its public fields keep that function's
 * values between suspension points. invokeSuspend stores the resumed value, sets the sign bit of
 * label, and calls the static function again with this frame as the last argument and zero, false
 * or null for the rest.
 */
package app.guide;

import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheLoadContinuation extends ContinuationImpl {
    public long sourceId;
    public long channelId;
    public int index;
    public Set currentIds;
    public Set updatedIds;
    public boolean state;
    public Object result;
    public int label;

    public final LiveTvViewModel viewModel;

    public CacheLoadContinuation(LiveTvViewModel liveTvRepository, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = liveTvRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LiveTvViewModel.fetchFilteredChannels(this.viewModel, 0L, 0L, 0, null, false, null, this);
    }
}
