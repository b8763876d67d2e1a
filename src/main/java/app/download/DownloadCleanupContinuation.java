/*
 * Resume frame for DownloadManager.cleanupDownload, holding the manager, download, refusal,
 * counters and size it needs across suspension points.
 */
package app.download;

import com.evvonia.data.local.entity.DownloadEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadCleanupContinuation extends ContinuationImpl {
    public DownloadManager pendingManager;
    public DownloadEntity download;
    public Refusal refusal;
    public int index;
    public int count;
    public long size;
    public Object result;
    public int label;
    public final DownloadManager manager;

    public DownloadCleanupContinuation(DownloadManager downloadManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.manager = downloadManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null as the first argument; cleanupDownload gets this frame, with result
        // and the flagged label, as its continuation.
        return this.manager.cleanupDownload(null, this);
    }
}
