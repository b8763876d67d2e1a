/*
 * Stores one int and one long across pauses of PlaybackCompatibilityStore.trimOldRecords, and
 * resumes that method on the owning store with the coroutine's resume value.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation wrapper for PlaybackCompatibilityStore.trimOldRecords.
 */
public final class ProviderPageContinuation extends ContinuationImpl {

    public int I$0;
    public long J$0;
    public Object result;
    public int label;
    public final PlaybackCompatibilityStore owner;

    public ProviderPageContinuation(PlaybackCompatibilityStore playbackCompatibilityStore, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = playbackCompatibilityStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit signals a resume while the step stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.trimOldRecords(0, 0L, this);
    }
}
