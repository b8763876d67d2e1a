/*
 * Resume state for SyncWorker.doWork, keeping an IconHelper and the worker's stage in fields
 * between resumptions.
 */
package app.sync2;

import com.evvonia.data.sync.SyncWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncWorkerContinuation extends ContinuationImpl {
   public IconHelper helper;
   public Object result;
   public int state;
   public SyncWorker.Stage workerStage;
   public final com.evvonia.data.sync.SyncWorker worker;

   public SyncWorkerContinuation(com.evvonia.data.sync.SyncWorker worker, ContinuationImpl completion) {
      super(completion);
      this.worker = worker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      // doWork takes no other argument, so resuming goes through the worker reference held here.
      return this.worker.doWork(this);
   }
}
