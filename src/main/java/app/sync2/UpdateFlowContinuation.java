/*
 * Resumes FtsSearchBlock.emit after a suspension; it stores only the outcome, the step word and
 * the block.
 */
package app.sync2;

import app.sync.FtsSearchBlock;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateFlowContinuation extends ContinuationImpl {
   public final FtsSearchBlock block;
   public Object result;
   public int state;

   public UpdateFlowContinuation(FtsSearchBlock block, Continuation completion) {
      super(completion);
      this.block = block;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // The emitted value argument is null here, and this object is the continuation.
      return this.block.emit(null, this);
   }
}
