/*
 * Resume frame for DownloadManager.resolveName, keeping the name, a pending manager reference and
 * an attempt count across suspension; resuming re-enters resolveName with null and this frame.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NameRoutineContinuation extends ContinuationImpl {
    public String name;
    public DownloadManager pendingManager;
    public int attempt;
    public Object result;
    public int label;
    public final DownloadManager manager;

    public NameRoutineContinuation(DownloadManager downloadManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.manager = downloadManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.manager.resolveName(null, this);
    }
}
