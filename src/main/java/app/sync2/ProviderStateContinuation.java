/*
 * Keeps the force flag and timeout of a suspended SyncManager.reportStatus call between
 * resumptions.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderStateContinuation extends ContinuationImpl {
   public boolean force;
   public Object result;
   public int state;
   public final SyncManager syncManager;
   public long timeoutMs;

   public ProviderStateContinuation(SyncManager syncManager, ContinuationImpl completion) {
      super(completion);
      this.syncManager = syncManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // A zero long and false are passed, with this object last.
      return this.syncManager.reportStatus(0L, false, this);
   }
}
