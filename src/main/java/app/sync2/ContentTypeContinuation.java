/*
 * Carries a suspended SyncManager.importContentType run across resumptions, with fields for an
 * iterator, the current content type, an index and count, and start and end times.
 */
package app.sync2;

import java.util.Iterator;

import com.evvonia.domain.model.ContentType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContentTypeContinuation extends ContinuationImpl {
   public ContentType contentType;
   public int index;
   public int count;
   public long startMs;
   public Object result;
   public int state;
   public Iterator iterator;
   public final SyncManager syncManager;
   public long endMs;

   public ContentTypeContinuation(SyncManager syncManager, ContinuationImpl completion) {
      super(completion);
      this.syncManager = syncManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // Zero is passed for the long argument, and this object goes along as the continuation.
      return this.syncManager.importContentType(0L, this);
   }
}
