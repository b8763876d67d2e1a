/*
 * Resume frame for DownloadManager.resolveTitle, keeping the title, a pending manager and an
 * attempt count across suspension; resuming records the value, flags label and re-enters
 * resolveTitle with null and itself.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TitleContinuation extends ContinuationImpl {
    public String title;
    public DownloadManager pendingManager;
    public int attempt;
    public Object result;
    public int label;
    public final DownloadManager manager;

    public TitleContinuation(DownloadManager downloadManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.manager = downloadManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.resolveTitle(null, this);
    }
}
