/*
 * Resume state for CollectorSource.collect, holding just the outcome, the step word and the
 * source.
 */
package app.sync2;

import app.download.CollectorSource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateStateContinuation extends ContinuationImpl {
   public int state;
   public Object result;
   public final CollectorSource source;

   public UpdateStateContinuation(CollectorSource source, Continuation completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit is set over the existing step bits before collect is entered again.
      this.state |= Integer.MIN_VALUE;
      return this.source.collect(null, this);
   }
}
