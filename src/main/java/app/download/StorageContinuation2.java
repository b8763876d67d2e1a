/*
 * Resume frame for DownloadManager.loadStorage with no saved locals; resuming stores the incoming
 * result, sets label's sign bit and calls loadStorage with null and this frame.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StorageContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final DownloadManager manager;

    public StorageContinuation2(DownloadManager downloadManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.manager = downloadManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.loadStorage(null, this);
    }
}
