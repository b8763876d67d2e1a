/*
 * Holds the provider id, metadata repository and content DAO of a suspended
 * StringResolver.syncXtream call across resumptions.
 */
package app.sync2;

import app.data.dao.ContentDao;
import app.data.repository.SyncMetadataRepository;
import app.playback2.StringResolver;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class XtreamSyncContinuation extends ContinuationImpl {
   public long providerId;
   public Object result;
   public int state;
   public SyncMetadataRepository metadataRepository;
   public ContentDao dao;

   public XtreamSyncContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // A zero long and four nulls come first, and the call runs with this object as its last
      // argument.
      return StringResolver.syncXtream(0L, null, null, null, null, this);
   }
}
