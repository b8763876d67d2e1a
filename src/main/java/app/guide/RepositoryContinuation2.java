package app.guide;

import app.dashboard.FlowTransform;

/**
 * Continuation holding the state of a suspended repository emit between resumptions.
 */
public final class RepositoryContinuation2 extends R7.c_2 {
    public Object result;
    public int label;
    public final FlowTransform repository;

    public RepositoryContinuation2(FlowTransform repository, P7.c_2 cont) {
        super(cont);
        this.repository = repository;
    }

    @Override
    public final Object w(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this as a resumption before re-entering emit.
        this.label |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }
}
