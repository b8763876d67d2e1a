/*
 * Carries DownloadManager.deleteDownload across a suspension: invokeSuspend saves the resumed
 * value, sets the top bit of state and calls deleteDownload again with a null first argument,
 * leaving key and repository in the fields to link both calls.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheContinuation extends ContinuationImpl {
    public final DownloadManager cache;

    public int label;

    public Object result;

    public int state;
    public String key;
    public DownloadManager repository;

    public CacheContinuation(DownloadManager cache, ContinuationImpl continuation) {
        super(continuation);
        this.cache = cache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return this.cache.deleteDownload(null, this);
    }
}
