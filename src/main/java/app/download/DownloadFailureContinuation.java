/*
 * Carries DownloadManager.handleFailure across a suspension, keeping the entity, retry count and
 * failure kind in fields while the call is suspended.
 */
package app.download;

import com.evvonia.data.local.entity.DownloadEntity;
import com.evvonia.domain.model.DownloadFailureKind;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadFailureContinuation extends ContinuationImpl {
    public final DownloadManager repository;

    public int label;

    public Object result;

    public int state;
    public DownloadEntity entity;
    public int retryCount;
    public DownloadFailureKind failureKind;

    public DownloadFailureContinuation(DownloadManager repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in 0x80000000 sets only the sign bit, so the step number held in the low bits of
        // state survives; handleFailure is then re-entered with null for both arguments.
        this.state |= 0x80000000;
        return this.repository.handleFailure(null, null, this);
    }
}
