/*
 * Carries DownloadManager.cancelDownload across a suspension, keeping the url and a second
 * DownloadManager reference in fields; the top bit goes into state, not label, before
 * cancelDownload is re-entered with a null first argument.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UrlContinuation extends ContinuationImpl {
    public final DownloadManager repository;

    public int label;

    public Object result;

    public int state;
    public DownloadManager cachedRepository;
    public String url;

    public UrlContinuation(DownloadManager repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return this.repository.cancelDownload(null, this);
    }
}
