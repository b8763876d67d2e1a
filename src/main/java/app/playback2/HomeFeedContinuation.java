/*
 * Keeps the resumption state for FlowTransform.startForegroundService: on resume it stores the
 * result in L$0, flags label and calls that method again with itself as continuation.
 */
package app.playback2;

import app.dashboard.FlowTransform;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HomeFeedContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final FlowTransform source;

    public HomeFeedContinuation(FlowTransform flowTransform, Continuation continuation) {
        super(continuation);
        this.source = flowTransform;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        // Setting the sign bit of label is the Kotlin coroutine marker for a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.source.startForegroundService(null, this);
    }
}
