/*
 * Holds the refresh source, refresh time and a second manager reference of a suspended
 * SyncManager.refreshProviders call across resumptions.
 */
package app.sync2;

import app.refresh.RefreshSource;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderRefreshContinuation extends ContinuationImpl {
   public long refreshAtMs;
   public RefreshSource source;
   public Object result;
   public int state;
   public final SyncManager syncManager;
   public SyncManager manager;

   public ProviderRefreshContinuation(SyncManager syncManager, ContinuationImpl completion) {
      super(completion);
      this.syncManager = syncManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // The owning manager is passed explicitly to the static method, ahead of two nulls.
      return SyncManager.refreshProviders(this.syncManager, null, null, this);
   }
}
