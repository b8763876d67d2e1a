/*
 * Carries the resume value and step for CatalogRepository.load, and re-enters load on the owning
 * repository when resumed.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation wrapper for CatalogRepository.load.
 */
public final class RepositoryContinuationSeven extends ContinuationImpl {

    public Object result;
    public int label;
    public final CatalogRepository owner;

    public RepositoryContinuationSeven(CatalogRepository catalogRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = catalogRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // load takes the continuation third and a trailing null, so this object sits just before
        // the last argument.
        return this.owner.load(0L, 0L, this, null);
    }
}
