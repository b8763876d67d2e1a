/*
 * Continuation for LiveTvViewModel.loadCurrentPrograms that holds a saved list, a long and a
 * label. On resume it stores the result and calls the method again with 0L, two nulls and itself.
 */
package app.livetv;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateLoadContinuation extends ContinuationImpl {
    public List L$0;
    public long J$0;
    public int label;
    public Object result;
    public final LiveTvViewModel this$0;

    public StateLoadContinuation(LiveTvViewModel liveTvViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = liveTvViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LiveTvViewModel.loadCurrentPrograms(this.this$0, 0L, null, null, this);
    }
}
