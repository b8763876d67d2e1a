/*
 * Holds what a suspended SyncManager.loadSequential call needs across resumptions: strategy,
 * provider sequence, item list with index, previous and current values, failure outcome, Xtream
 * mapper, flags and timing.
 */
package app.sync2;

import com.evvonia.domain.model.Provider;

import java.util.List;

import com.evvonia.data.remote.xtream.XtreamMapper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderAdaptationSyncContinuation extends ContinuationImpl {
   public boolean force;
   public boolean retry;
   public int index;
   public Object result;
   public SyncStrategy strategy;
   public boolean strict;
   public int state;
   /**
    * A SequentialProviderAdaptation, whose components come back flag first and streak count
    * second.
    */
   public SequentialProviderAdaptation adaptation;
   public List items;
   public Object previous;
   public FailureOutcome failure;
   public ProviderSequence sequence;
   public Object current;
   public final SyncManager syncManager;
   public XtreamMapper mapper;
   public a8.c_2 transform;
   public Provider provider;
   public long startMs;
   public long endMs;

   public ProviderAdaptationSyncContinuation(SyncManager syncManager, ContinuationImpl completion) {
      super(completion);
      this.syncManager = syncManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // The manager goes first to this static method, then three nulls and this object.
      return SyncManager.loadSequential(this.syncManager, null, null, null, this);
   }
}
