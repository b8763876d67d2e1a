/*
 * Keeps flow plus a result slot. w saves the incoming value, sets the sign bit of label and then
 * calls flow.o with null and this object.
 */
package app.guide;

import app.dashboard.FlowTransform;

public final class LiveTvScreenMapContinuation extends R7.c_2 {
    public Object result;
    public int label;

    public final FlowTransform flow;

    public LiveTvScreenMapContinuation(FlowTransform flowTransform, P7.c_2 continuation) {
        super(continuation);
        this.flow = flowTransform;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.o(null, this);
    }
}
