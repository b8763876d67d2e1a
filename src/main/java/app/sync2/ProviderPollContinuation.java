/*
 * Resumes ButtonRow.pollStatus after a suspension; it holds no fields besides the outcome and the
 * step word.
 */
package app.sync2;

import app.playback2.ButtonRow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderPollContinuation extends ContinuationImpl {
   public Object result;
   public int state;

   public ProviderPollContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // Both leading arguments are null, so this object is the only one carrying data into the
      // call.
      return ButtonRow.pollStatus(null, null, this);
   }
}
