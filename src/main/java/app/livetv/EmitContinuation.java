package app.livetv;

public final class EmitContinuation extends R7.ContinuationImpl {
    public Object result;
    public int labelBits;
    public final app.dashboard.FlowTransform owner;

    public EmitContinuation(app.dashboard.FlowTransform flowTransform, P7.Continuation continuation) {
        super(continuation);
        this.owner = flowTransform;
    }

    /**
     * Puts the resumed value in result and the sign bit in labelBits, then runs the owner's emit
     * again with this continuation.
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
