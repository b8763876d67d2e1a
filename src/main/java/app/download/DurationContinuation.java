/*
 * Carries DownloadManager.checkAvailableSpace across a suspension, keeping a StorageChecks cursor
 * and a boxed duration that may be null. Here the top bit goes into label, as there is no separate
 * state field, before checkAvailableSpace is re-entered with a null first argument.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DurationContinuation extends ContinuationImpl {
    public final DownloadManager repository;

    public Long durationMillis;

    public int label;

    public StorageChecks cursor;

    public Object result;

    public DurationContinuation(DownloadManager repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.repository.checkAvailableSpace(null, this);
    }
}
