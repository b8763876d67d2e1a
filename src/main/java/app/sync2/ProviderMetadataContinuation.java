/*
 * Minimal resume state for SyncManager.loadMetadata, holding just the outcome, the step word and
 * the manager.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderMetadataContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public final SyncManager syncManager;

   public ProviderMetadataContinuation(SyncManager syncManager, ContinuationImpl completion) {
      super(completion);
      this.syncManager = syncManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // The sign bit marks a resumption; loadMetadata then receives two nulls, zero and this
      // object.
      return this.syncManager.loadMetadata(null, null, 0L, this);
   }
}
