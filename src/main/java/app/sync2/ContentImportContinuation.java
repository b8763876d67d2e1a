/*
 * Holds the fields a suspended SyncManager.importStalkerPage call keeps between resumptions:
 * content type, success result, cache time, page index and Stalker client, plus the owning
 * SyncManager.
 */
package app.sync2;

import com.evvonia.data.remote.stalker.StalkerClient;
import com.evvonia.domain.model.ContentType;
import com.evvonia.domain.model.Result;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContentImportContinuation extends ContinuationImpl {
   public ContentType contentType;
   public Result.Success success;
   public long cacheMs;
   public int index;
   public Object result;
   public int state;
   public StalkerClient stalkerClient;
   public final SyncManager syncManager;

   public ContentImportContinuation(SyncManager syncManager, ContinuationImpl completion) {
      super(completion);
      this.syncManager = syncManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR-ing in the sign bit flags a resumption while leaving the low bits of state untouched,
      // so the saved step number survives.
      this.state |= Integer.MIN_VALUE;
      return SyncManager.importStalkerPage(this.syncManager, null, null, 0L, 0, this);
   }
}
