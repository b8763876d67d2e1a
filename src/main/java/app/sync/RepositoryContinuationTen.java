/*
 * Holds the resume value and step of the owning repository's resolve call, and calls resolve again
 * when the coroutine continues.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for CatalogRepository.resolve.
 */
public final class RepositoryContinuationTen extends ContinuationImpl {

    public Object result;
    public int label;
    public final CatalogRepository owner;

    public RepositoryContinuationTen(CatalogRepository catalogRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = catalogRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags resumption, and the low bits keep resolve's step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolve(0L, null, this);
    }
}
