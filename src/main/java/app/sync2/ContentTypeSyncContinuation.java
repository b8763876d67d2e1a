/*
 * Saves the state of a suspended SyncManager.importAdaptation call, with an iterator, current
 * content type, index and start and end times kept in fields across resumptions.
 */
package app.sync2;

import java.util.Iterator;

import com.evvonia.domain.model.ContentType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContentTypeSyncContinuation extends ContinuationImpl {
   public ContentType contentType;
   public int index;
   public long startMs;
   public Object result;
   public int state;
   public Iterator iterator;
   public final SyncManager syncManager;
   public long endMs;

   public ContentTypeSyncContinuation(SyncManager syncManager, ContinuationImpl completion) {
      super(completion);
      this.syncManager = syncManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // Here this object is the third argument, after two zero longs and ahead of a trailing null.
      return this.syncManager.importAdaptation(0L, 0L, this, null);
   }
}
