/*
 * Holds the resume value and step of ContentRepository.fetchAll, and re-enters fetchAll on the
 * same repository object after a pause.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation wrapper for ContentRepository.fetchAll.
 */
public final class RepositoryContinuationThirteen extends ContinuationImpl {

    public Object result;
    public int label;
    public final ContentRepository owner;

    public RepositoryContinuationThirteen(ContentRepository contentRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells fetchAll it is resuming, and the lower bits keep its step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchAll(0L, 0L, null, false, this);
    }
}
