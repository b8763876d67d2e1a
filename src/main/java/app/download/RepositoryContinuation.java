/*
 * Carries DownloadManager.failureMessage across a suspension; invokeSuspend saves the resumed
 * value, sets the top bit of label and calls failureMessage again with null, null and false.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryContinuation extends ContinuationImpl {
    public final DownloadManager repository;

    public int label;

    public Object result;

    public RepositoryContinuation(DownloadManager repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.repository.failureMessage(null, null, false, this);
    }
}
