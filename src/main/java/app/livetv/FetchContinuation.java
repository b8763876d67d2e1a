package app.livetv;

public final class FetchContinuation extends R7.ContinuationImpl {
    public Object result;
    public int labelBits;
    public final app.dashboard.FlowTransform owner;

    public FetchContinuation(app.dashboard.FlowTransform flowTransform, P7.Continuation continuation) {
        super(continuation);
        this.owner = flowTransform;
    }

    /**
     * Stores the resumed value and sets the sign bit of labelBits, then re-enters the owner's
     * emit with this continuation.
     */
    @Override
    public final Object invokeSuspend(Object value) {
        Object outcome;
        this.result = value;
        this.labelBits |= Integer.MIN_VALUE;
        outcome = this.owner.emit(null, this);
        return outcome;
    }
}
