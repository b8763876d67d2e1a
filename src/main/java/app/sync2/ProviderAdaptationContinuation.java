/*
 * Keeps the state of a suspended SyncManager.updateProviderState call: primary and fallback
 * providers, a key, a force flag, an attempt counter, a second SyncManager reference and several
 * millisecond timestamps.
 */
package app.sync2;

import com.evvonia.domain.model.Provider;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderAdaptationContinuation extends ContinuationImpl {
   public Object extra;
   public long endMs;
   public int attempt;
   public Object value;
   public long startMs;
   public long nowMs;
   public long lastMs;
   public Object result;
   public int state;
   public final SyncManager syncManager;
   public boolean force;
   public String key;
   public a8.c_2 transform;
   public SyncManager manager;
   public Provider fallback;
   public Provider provider;

   public ProviderAdaptationContinuation(SyncManager syncManager, ContinuationImpl completion) {
      super(completion);
      this.syncManager = syncManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // The static method takes the manager explicitly, followed by null, false, null and this
      // object.
      return SyncManager.updateProviderState(this.syncManager, null, false, null, this);
   }
}
