/*
 * Saves the provider, id set, sync metadata and three timestamps of a suspended
 * SyncManager.persistMetadata call between resumptions.
 */
package app.sync2;

import java.util.Set;

import com.evvonia.domain.model.Provider;
import com.evvonia.domain.model.SyncMetadata;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderMetadataSyncContinuation extends ContinuationImpl {
   public Provider provider;
   public Set ids;
   public a8.c_2 transform;
   public SyncMetadata metadata;
   public long startMs;
   public long nowMs;
   public Object result;
   public int state;
   public final SyncManager syncManager;
   public long endMs;

   public ProviderMetadataSyncContinuation(SyncManager syncManager, ContinuationImpl completion) {
      super(completion);
      this.syncManager = syncManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // This is a static entry point: the manager is passed first, then two nulls and this object.
      return SyncManager.persistMetadata(this.syncManager, null, null, this);
   }
}
