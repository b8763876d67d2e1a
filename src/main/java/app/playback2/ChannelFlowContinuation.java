/*
 * Continuation frame for ChannelFlowProducer.emit, keeping the resume value and a state label so
 * that emit can pick up where it suspended.
 */
package app.playback2;

import app.sync.ChannelFlowProducer;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelFlowContinuation extends ContinuationImpl {
    public final ChannelFlowProducer channelFlow;
    public int label;
    public Object result;

    public ChannelFlowContinuation(ChannelFlowProducer channelFlowProducer, Continuation continuation) {
        super(continuation);
        this.channelFlow = channelFlowProducer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label flags this frame as a resumption; emit is re-entered with this
        // frame as its continuation and null as the value.
        this.label |= Integer.MIN_VALUE;
        return this.channelFlow.emit(null, this);
    }
}
