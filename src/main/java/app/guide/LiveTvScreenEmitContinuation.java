/*
 * Holds flow and a resumed value. w records the value in result, sets label's sign bit and calls
 * flow.o with null and itself.
 */
package app.guide;

import app.dashboard.FlowTransform;

public final class LiveTvScreenEmitContinuation extends R7.c_2 {
    public Object result;
    public int label;

    public final FlowTransform flow;

    public LiveTvScreenEmitContinuation(FlowTransform flowTransform, P7.c_2 continuation) {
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
