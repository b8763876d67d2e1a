/*
 * Keeps the resume value and step for CatalogRepository.refresh, and calls refresh again on its
 * owning repository when the coroutine resumes.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryContinuationTwelve extends ContinuationImpl {

    public Object result;
    public int label;
    public final CatalogRepository owner;

    public RepositoryContinuationTwelve(CatalogRepository catalogRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = catalogRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resume, and the step stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(null, this);
    }
}
