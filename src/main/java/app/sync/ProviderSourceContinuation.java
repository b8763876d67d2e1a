/*
 * Keeps only the resume value and step for findKnownBadRecords, and calls back into that method on
 * the owning PlaybackCompatibilityStore when the coroutine resumes.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation wrapper for PlaybackCompatibilityStore.findKnownBadRecords.
 */
public final class ProviderSourceContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final PlaybackCompatibilityStore owner;

    public ProviderSourceContinuation(PlaybackCompatibilityStore playbackCompatibilityStore, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = playbackCompatibilityStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passing this object lets the method see the flagged label and continue from its saved
        // step.
        return this.owner.findKnownBadRecords(null, null, null, null, this);
    }
}
