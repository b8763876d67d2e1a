/*
 * Resumption state for FlowTransform.emit. Resuming stores the result, marks label with its sign
 * bit, and calls emit again with a null value and this continuation so execution picks up at the
 * saved label.
 */
package app.livetv;

import app.dashboard.FlowTransform;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowTransform source;

    public FetchContinuation2(FlowTransform source, Continuation completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return source.emit(null, this);
    }
}
