/*
 * Keeps the key, provider and timeout of a suspended SyncManager.lookupProvider call in fields, so
 * the lookup can continue after resuming.
 */
package app.sync2;

import com.evvonia.domain.model.Provider;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderLookupContinuation extends ContinuationImpl {
   public long timeoutMs;
   public Object result;
   public int state;
   public final SyncManager syncManager;
   public String key;
   public Provider provider;

   public ProviderLookupContinuation(SyncManager syncManager, ContinuationImpl completion) {
      super(completion);
      this.syncManager = syncManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // Null, a zero long and null lead the call; this object is last.
      return this.syncManager.lookupProvider(null, 0L, null, this);
   }
}
