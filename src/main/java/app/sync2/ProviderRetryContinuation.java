/*
 * Resume state for SyncManager.waitForSlot, with no fields beyond the outcome, the step word and
 * the manager.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderRetryContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public final SyncManager syncManager;

   public ProviderRetryContinuation(SyncManager syncManager, ContinuationImpl completion) {
      super(completion);
      this.syncManager = syncManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // Two zero longs come first, then this object, then null.
      return this.syncManager.waitForSlot(0L, 0L, this, null);
   }
}
