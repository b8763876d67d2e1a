/*
 * Resume state for SyncManager.syncWindow, storing a provider list and a window start and end in
 * fields.
 */
package app.sync2;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderSyncContinuationA extends ContinuationImpl {
   public Object result;
   public int state;
   public final SyncManager syncManager;
   public long windowEnd;
   public long windowStart;
   public List providers;

   public ProviderSyncContinuationA(SyncManager syncManager, ContinuationImpl completion) {
      super(completion);
      this.syncManager = syncManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // Both long arguments are passed as zero, ahead of this object.
      return this.syncManager.syncWindow(0L, 0L, this);
   }
}
