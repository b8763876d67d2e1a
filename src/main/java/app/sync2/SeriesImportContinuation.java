/*
 * Keeps the content type, cache time, index and Stalker client of a suspended
 * SyncManager.importSeries call between resumptions.
 */
package app.sync2;

import com.evvonia.data.remote.stalker.StalkerClient;
import com.evvonia.domain.model.ContentType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SeriesImportContinuation extends ContinuationImpl {
   public ContentType contentType;
   public long cacheMs;
   public int index;
   public Object result;
   public int state;
   public StalkerClient stalkerClient;
   public final SyncManager syncManager;

   public SeriesImportContinuation(SyncManager syncManager, ContinuationImpl completion) {
      super(completion);
      this.syncManager = syncManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR-ing in the sign bit keeps the step number in the low bits intact.
      this.state |= Integer.MIN_VALUE;
      // Two nulls, a zero long and a zero int lead the call; this object is last.
      return this.syncManager.importSeries(null, null, 0L, 0, this);
   }
}
