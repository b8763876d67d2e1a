/*
 * Continuation frame for FlowMapper.emit, storing the resume value and a label so that emit can
 * continue after suspending.
 */
package app.playback2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public int label;
    public final FlowMapper mapper;
    public Object result;

    public FlowCollectContinuation(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.mapper = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit of label set, emit is re-entered on this frame, with null passed as
        // its value.
        this.label |= Integer.MIN_VALUE;
        return this.mapper.emit(null, this);
    }
}
