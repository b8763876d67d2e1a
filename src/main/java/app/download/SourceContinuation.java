/*
 * Resume frame for DownloadManager.loadSource, keeping the mutex field and an index while
 * suspended; on resume it records the value, flags label and calls loadSource with itself.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceContinuation extends ContinuationImpl {
    public u8.a_2 mutex;
    public int index;
    public Object result;
    public int label;
    public final DownloadManager manager;

    public SourceContinuation(DownloadManager downloadManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.manager = downloadManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.loadSource(this);
    }
}
