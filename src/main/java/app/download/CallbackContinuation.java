/*
 * Resume frame for RecordingStepContext.emit: on resumption it records the result, flags label and
 * calls emit again, passing itself as the continuation.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CallbackContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RecordingStepContext owner;

    public CallbackContinuation(RecordingStepContext recordingStepContext, Continuation continuation) {
        super(continuation);
        this.owner = recordingStepContext;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as resumed rather than new.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
