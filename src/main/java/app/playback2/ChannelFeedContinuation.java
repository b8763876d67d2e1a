/*
 * Keeps the resumption state for FlowMapper.load: on resume it stores the incoming result in L$0,
 * flags label and calls load again with itself as the continuation.
 */
package app.playback2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelFeedContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final FlowMapper source;

    public ChannelFeedContinuation(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.source = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        // Setting the sign bit is the Kotlin coroutine marker that this call resumes a suspended
        // load.
        this.label |= Integer.MIN_VALUE;
        return this.source.load(null, this);
    }
}
