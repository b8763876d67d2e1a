/*
 * Resume frame for the static DownloadManager.processPlaylists, holding the iterator and index of
 * the loop in progress.
 */
package app.download;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaylistContinuation extends ContinuationImpl {
    public Iterator iterator;
    public int index;
    public Object result;
    public int label;
    public final DownloadManager manager;

    public PlaylistContinuation(DownloadManager downloadManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.manager = downloadManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resuming records the value, sets label's sign bit and calls processPlaylists with the
        // manager and this frame.
        return DownloadManager.processPlaylists(this.manager, this);
    }
}
