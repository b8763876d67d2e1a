/*
 * Carries the resume value and step for CatalogRepository.store, calling store again on the owning
 * repository whenever the coroutine resumes.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation wrapper for CatalogRepository.store.
 */
public final class RepositoryContinuationNine extends ContinuationImpl {

    public Object result;
    public int label;
    public final CatalogRepository owner;

    public RepositoryContinuationNine(CatalogRepository catalogRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = catalogRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit marks a resume, and the lower bits of label keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.store(0L, 0L, null, null, this);
    }
}
