/*
 * Holds the long, the SingletonComponentImpl, the last result and the label of a suspended
 * BackgroundEpgSyncWorker.doWork call, on the Kotlin ContinuationImpl base.
 */
package app.sync2;

import com.evvonia.app.SingletonComponentImpl;
import com.evvonia.data.sync.BackgroundEpgSyncWorker;

/**
 * Continuation for {@link BackgroundEpgSyncWorker#c}.
 */
public final class EpgSyncWorkerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public long J$0;
    public SingletonComponentImpl L$0;
    public Object result;
    public int label;

    public final BackgroundEpgSyncWorker this$0;

    public EpgSyncWorkerContinuation(BackgroundEpgSyncWorker backgroundEpgSyncWorker, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = backgroundEpgSyncWorker;
    }

    /**
     * The Kotlin coroutine runtime calls invokeSuspend when the suspended work resumes. It stores
     * the value, sets label's sign bit and calls doWork again with this object.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.doWork(this);
    }
}
