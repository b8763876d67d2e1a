/*
 * Continuation for owner.o: w stores the resumed value in result, sets the top bit of label and
 * calls owner.o again with this object.
 */
package app.livetv;

import app.dashboard.FlowTransform;

public final class ResumeContinuation extends R7.c_2 {
    public int label;
    public Object result;
    public final FlowTransform owner;

    public ResumeContinuation(FlowTransform flowTransformer, P7.c_2 continuation) {
        super(continuation);
        this.owner = flowTransformer;
    }

    @Override
    public final Object w(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return this.owner.o(null, this);
    }
}
