/*
 * Resumption state for CollectorSource.emit. invokeSuspend records the result, flags label with
 * its sign bit, and calls emit again with a null value and this continuation so it resumes at the
 * stored label.
 */
package app.livetv;

import app.download.CollectorSource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetupContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CollectorSource collector;

    public SetupContinuation(CollectorSource collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
