/*
 * Continuation for a LiveTvFlowTransform call: on resume it keeps the value in result, sets the
 * sign bit of labelBits and re-enters the owner's invoke passing itself.
 */
package app.livetv;

public final class SourceRefreshContinuation extends R7.ContinuationImpl {
    public Object result;
    public int labelBits;
    public final LiveTvFlowTransform owner;

    public SourceRefreshContinuation(LiveTvFlowTransform flowTransform, P7.Continuation continuation) {
        super(continuation);
        this.owner = flowTransform;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object outcome;
        this.result = value;
        this.labelBits |= Integer.MIN_VALUE;
        outcome = this.owner.invoke(null, this);
        return outcome;
    }
}
