/*
 * Records the value it is resumed with and a state label, then calls FlowTransform.o again with
 * itself so the suspended call can continue.
 */
package app.livetv;

import app.dashboard.FlowTransform;

public final class SourceCollectContinuation extends R7.c_2 {
    public Object result;
    public int label;
    public final FlowTransform source;

    public SourceCollectContinuation(FlowTransform flowTransform, P7.c_2 $completion) {
        super($completion);
        this.source = flowTransform;
    }

    @Override
    public final Object w(Object $result) {
        this.result = $result;
        // label gets its sign bit set before o runs again.
        this.label |= Integer.MIN_VALUE;
        return this.source.o(null, this);
    }
}
