/*
 * Continuation object that saves the latest result and resume label for SyncAction.execute, so
 * that a suspended execute call can continue from its saved point.
 */
package app.livetv;

import app.sync.SyncAction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public Object result;
    public int resumeLabel;
    public final SyncAction this$0;

    public OwnerContinuation(SyncAction syncAction, Continuation completion) {
        super(completion);
        this.this$0 = syncAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the label so execute resumes instead of starting over
        this.resumeLabel |= Integer.MIN_VALUE;
        // execute is re-entered with null as its first argument and this continuation as the
        // second.
        return this.this$0.execute(null, this);
    }
}
