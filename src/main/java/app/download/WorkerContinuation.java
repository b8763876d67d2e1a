/*
 * Resume frame for CollectorSource.collect, holding the FlowCollector and a count between
 * suspensions.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class WorkerContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public FlowCollector collector;
    public int count;
    public final CollectorSource step;

    public WorkerContinuation(CollectorSource step, Continuation continuation) {
        super(continuation);
        this.step = step;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The collector argument is null on re-entry; this frame, with its saved collector field,
        // goes in as the continuation.
        return step.collect(null, this);
    }
}
