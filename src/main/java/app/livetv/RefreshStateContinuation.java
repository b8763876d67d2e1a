/*
 * Continuation for LiveTvViewModel.refreshState: on resume it stores the value, sets the sign bit
 * of labelBits and calls refreshState again with itself carrying that value.
 */
package app.livetv;

public final class RefreshStateContinuation extends R7.ContinuationImpl {
    public Object result;
    public int labelBits;
    public final LiveTvViewModel owner;

    public RefreshStateContinuation(LiveTvViewModel liveTvViewModel, R7.ContinuationImpl continuation) {
        super(continuation);
        this.owner = liveTvViewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.labelBits |= Integer.MIN_VALUE;
        return LiveTvViewModel.refreshState(this.owner, null, this);
    }
}
