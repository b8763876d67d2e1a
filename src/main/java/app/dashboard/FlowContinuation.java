/*
 * Holds resume state for SourceRepository.emit. invokeSuspend stores the resumed value, sets the
 * sign bit of label to mark a resume, and calls emit again with this object in place of the value
 * argument.
 */
package app.dashboard;

import P7.Continuation;
import R7.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final SourceRepository this$0;

   public FlowContinuation(SourceRepository owner, Continuation completion) {
      super(completion);
      this.this$0 = owner;
   }

   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.emit(null, this);
   }
}
