/*
 * Carries the resume value and step for ProviderRepository.sync, and re-enters sync on the same
 * repository when the coroutine resumes.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation wrapper for ProviderRepository.sync.
 */
public final class RepositoryContinuationEight extends ContinuationImpl {

    public Object result;
    public int label;
    public final ProviderRepository owner;

    public RepositoryContinuationEight(ProviderRepository providerRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = providerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit signals a resume, and label's low bits still hold the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.sync(0L, null, 0, this);
    }
}
