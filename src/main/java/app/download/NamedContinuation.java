/*
 * Resume frame for DownloadManager.renameDownload, which saves key, name, pending manager and
 * attempt count between suspensions; on resume it calls renameDownload with two nulls and itself.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NamedContinuation extends ContinuationImpl {
    public String key;
    public String name;
    public DownloadManager pendingManager;
    public int attempt;
    public Object result;
    public int label;
    public final DownloadManager manager;

    public NamedContinuation(DownloadManager downloadManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.manager = downloadManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // result and the flagged label are both set before the call, so renameDownload sees them
        // on entry.
        this.label |= Integer.MIN_VALUE;
        return this.manager.renameDownload(null, null, this);
    }
}
