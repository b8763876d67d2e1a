/*
 * Holds the provider, Stalker client, section and item lists, index and force-refresh flag of a
 * suspended SyncManager.fetchStalkerSections call across resumptions.
 */
package app.sync2;

import java.util.List;

import com.evvonia.data.remote.stalker.StalkerClient;
import com.evvonia.domain.model.Provider;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderSyncContinuation extends ContinuationImpl {
   public boolean forceRefresh;
   public int index;
   public Object result;
   public int state;
   public List sections;
   public final SyncManager syncManager;
   public a8.c_2 transform;
   public List items;
   public Provider provider;
   public StalkerClient stalkerClient;

   public ProviderSyncContinuation(SyncManager syncManager, ContinuationImpl completion) {
      super(completion);
      this.syncManager = syncManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // Four nulls come before this object, so the call receives data only through it.
      return this.syncManager.fetchStalkerSections(null, null, null, null, this);
   }
}
