/*
 * Continuation for a LiveTvFlowTransform call: resuming stores the value in result, sets the sign
 * bit of labelBits and calls the owner's invoke again with this continuation.
 */
package app.livetv;

public final class SourceFetchContinuation extends R7.ContinuationImpl {
    public Object result;
    public int labelBits;
    public final LiveTvFlowTransform owner;

    public SourceFetchContinuation(LiveTvFlowTransform flowTransform, P7.Continuation continuation) {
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
