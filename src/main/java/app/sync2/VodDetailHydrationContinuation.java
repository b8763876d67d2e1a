/*
 * Keeps the component, provider entity, provider id and a timestamp of a suspended
 * VodDetailHydrationWorker.doWork run in fields between resumptions.
 */
package app.sync2;

import com.evvonia.app.SingletonComponentImpl;
import com.evvonia.data.local.entity.ProviderEntity;
import com.evvonia.data.sync.VodDetailHydrationWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VodDetailHydrationContinuation extends ContinuationImpl {
   public SingletonComponentImpl component;
   public ProviderEntity provider;
   public long providerId;
   public Object result;
   public int state;
   public long timestamp;
   public final VodDetailHydrationWorker worker;

   public VodDetailHydrationContinuation(VodDetailHydrationWorker worker, ContinuationImpl completion) {
      super(completion);
      this.worker = worker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the top bit leaves the saved step readable in the lower 31 bits.
      this.state |= Integer.MIN_VALUE;
      // As in SyncWorkerContinuation, doWork receives this object as its sole argument.
      return this.worker.doWork(this);
   }
}
