/*
 * Stores the paused state of PlaybackCompatibilityStore.recordResult, a single long plus the
 * resume value and step, and resumes that method on the owning store.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation wrapper for PlaybackCompatibilityStore.recordResult.
 */
public final class CategorySourceContinuation extends ContinuationImpl {

    public long J$0;
    public Object result;
    public int label;
    public final PlaybackCompatibilityStore owner;

    public CategorySourceContinuation(PlaybackCompatibilityStore playbackCompatibilityStore, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = playbackCompatibilityStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Handing this object back lets recordResult see the flagged label and continue from the
        // step it saved.
        return this.owner.recordResult(null, null, 0L, this);
    }
}
