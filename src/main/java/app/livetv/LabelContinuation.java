package app.livetv;

import app.dashboard.FlowTransform;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the result and resume label for FlowTransform.emit across suspensions. Resuming calls
 * emit again with this object.
 */
public final class LabelContinuation extends ContinuationImpl {
    public Object result;
    public int resumeLabel;
    public final FlowTransform this$0;

    public LabelContinuation(FlowTransform flowTransform, Continuation completion) {
        super(completion);
        this.this$0 = flowTransform;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the label so emit resumes instead of starting over
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
