/*
 * Keeps the DAO, provider entity, status and current time of a suspended
 * ButtonRow.updateProviderStatus call across resumptions; unlike the SyncManager continuations, it
 * accepts any Continuation as completion.
 */
package app.sync2;

import com.evvonia.data.local.entity.ProviderEntity;
import com.evvonia.domain.model.ProviderStatus;

import app.data.dao.ProviderSyncDao;
import app.playback2.ButtonRow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderStatusContinuation extends ContinuationImpl {
   public ProviderSyncDao dao;
   public ProviderEntity provider;
   public ProviderStatus status;
   public long nowMs;
   public Object result;
   public int state;

   public ProviderStatusContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // Seven nulls and a zero long lead the call, and this object is the final argument.
      return ButtonRow.updateProviderStatus(null, null, null, null, null, null, null, 0L, this);
   }
}
