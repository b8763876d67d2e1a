/*
 * Continuation frame for FlowMapper.emit that keeps the mapper, the resume value and a state label
 * across suspension. Its shape matches FlowCollectContinuation.
 */
package app.playback2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowObserveContinuation extends ContinuationImpl {
    public final FlowMapper flow;
    public int label;
    public Object result;

    public FlowObserveContinuation(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.flow = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks this as a resumption before control returns to emit with a
        // null value.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
