package app.dashboard;

import P7.Continuation;
import R7.ContinuationImpl;

public final class FavoriteContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final FlowTransform this$0;

   public FavoriteContinuation(FlowTransform owner, Continuation completion) {
      super(completion);
      this.this$0 = owner;
   }

   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.label |= Integer.MIN_VALUE;
      // Resumes emit from this object. The top bit marks the call as a resume, and the null
      // argument is carried here instead.
      return this.this$0.emit(null, this);
   }
}
