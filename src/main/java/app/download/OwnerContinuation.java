/*
 * Carries DownloadManager.currentStorageConfig across a suspension, with the url and a second
 * repository reference kept in fields; invokeSuspend saves the resumed value, sets the top bit of
 * label and calls currentStorageConfig again with only this frame.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public final DownloadManager ownerRepository;

    public int label;

    public Object result;

    public String url;
    public DownloadManager repository;

    public OwnerContinuation(DownloadManager ownerRepository, ContinuationImpl continuation) {
        super(continuation);
        this.ownerRepository = ownerRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.ownerRepository.currentStorageConfig(this);
    }
}
