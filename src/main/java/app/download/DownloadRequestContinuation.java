/*
 * Carries DownloadManager.enqueue across a suspension, holding the request and its entity in
 * fields while enqueue waits.
 */
package app.download;

import com.evvonia.data.local.entity.DownloadEntity;
import com.evvonia.domain.model.DownloadRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadRequestContinuation extends ContinuationImpl {
    public final DownloadManager cache;

    public int label;

    public DownloadRequest request;

    public Object result;

    public int state;
    public DownloadEntity entity;
    public DownloadManager repository;

    public DownloadRequestContinuation(DownloadManager cache, ContinuationImpl continuation) {
        super(continuation);
        this.cache = cache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is added to state, keeping its low bits; enqueue is then called again
        // with a null request, so the request field holds it across the resume.
        this.state |= 0x80000000;
        return this.cache.enqueue(null, this);
    }
}
