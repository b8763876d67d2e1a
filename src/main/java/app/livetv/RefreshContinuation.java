package app.livetv;

public final class RefreshContinuation extends R7.ContinuationImpl {
    public Object result;
    public int labelBits;
    public final app.dashboard.FlowTransform owner;

    public RefreshContinuation(app.dashboard.FlowTransform flowTransform, P7.Continuation continuation) {
        super(continuation);
        this.owner = flowTransform;
    }

    /**
     * Keeps the resumed value, sets the sign bit of labelBits and re-enters the owner's emit
     * with this same continuation.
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
