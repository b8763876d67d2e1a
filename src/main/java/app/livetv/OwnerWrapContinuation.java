/*
 * Continuation object that saves the latest result and resume label for CollectorSource.collect
 * between suspensions.
 */
package app.livetv;

import app.download.CollectorSource;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerWrapContinuation extends ContinuationImpl {
    public Object result;
    public int resumeLabel;
    public final CollectorSource this$0;

    public OwnerWrapContinuation(CollectorSource collectorSource, Continuation completion) {
        super(completion);
        this.this$0 = collectorSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the label so collect resumes instead of starting over
        this.resumeLabel |= Integer.MIN_VALUE;
        // Resuming re-enters collect with a null first argument, passing this object so collect
        // can read the saved label and result.
        return this.this$0.collect(null, this);
    }
}
