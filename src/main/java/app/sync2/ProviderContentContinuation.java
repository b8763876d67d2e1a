/*
 * Holds the data of a suspended SyncManager.syncStalkerContent call across resumptions: provider,
 * content type, Stalker client, catalog section state, force-refresh flag and cache time.
 */
package app.sync2;

import com.evvonia.data.remote.stalker.StalkerClient;
import com.evvonia.domain.model.ContentType;
import com.evvonia.domain.model.Provider;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderContentContinuation extends ContinuationImpl {
   public ContentType contentType;
   public boolean forceRefresh;
   public long cacheMs;
   public Object result;
   public int state;
   public StalkerCatalogSectionState section;
   public StalkerClient stalkerClient;
   public final SyncManager syncManager;
   public Provider provider;

   public ProviderContentContinuation(SyncManager syncManager, ContinuationImpl completion) {
      super(completion);
      this.syncManager = syncManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // Three nulls, false and a zero long fill the leading arguments, and this object is last.
      return this.syncManager.syncStalkerContent(null, null, null, false, 0L, this);
   }
}
