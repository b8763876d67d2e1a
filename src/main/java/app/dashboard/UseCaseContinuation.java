/*
 * Holds resume state for FtsSearchBlock.run. invokeSuspend keeps the resumed value in result, sets
 * the sign bit of label to mark a resume, and calls run again with a null first argument and this
 * object.
 */
package app.dashboard;

import app.sync.FtsSearchBlock;
import P7.Continuation;
import R7.ContinuationImpl;

public final class UseCaseContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final FtsSearchBlock this$0;

   public UseCaseContinuation(FtsSearchBlock owner, Continuation completion) {
      super(completion);
      this.this$0 = owner;
   }

   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.run(null, this);
   }
}
