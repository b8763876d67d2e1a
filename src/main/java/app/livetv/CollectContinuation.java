package app.livetv;

public final class CollectContinuation extends R7.ContinuationImpl {
    public Object result;
    public int labelBits;
    public final app.dashboard.FlowTransform owner;

    public CollectContinuation(app.dashboard.FlowTransform flowTransform, P7.Continuation continuation) {
        super(continuation);
        this.owner = flowTransform;
    }

    /**
     * Records the resumed value, ORs the sign bit into labelBits, and hands this continuation back
     * to the owner's emit.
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
