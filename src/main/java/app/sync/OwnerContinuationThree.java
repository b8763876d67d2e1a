/*
 * Holds the resume value and step for ApiRepository.fetch and re-enters fetch on the same
 * repository when the coroutine continues.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation wrapper for ApiRepository.fetch.
 */
public final class OwnerContinuationThree extends ContinuationImpl {

    public Object result;
    public int label;
    public final ApiRepository owner;

    public OwnerContinuationThree(ApiRepository apiRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the resumption, and label's low bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(null, this);
    }
}
