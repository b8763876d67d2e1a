/*
 * Saves a long, a ProviderStatus and boxed Long and Boolean values across pauses of
 * ApiRepository.update, then resumes update on that repository.
 */
package app.sync;

import com.evvonia.domain.model.ProviderStatus;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation wrapper for ApiRepository.update.
 */
public final class ProviderStatusContinuation2 extends ContinuationImpl {

    public long J$0;
    public ProviderStatus L$0;
    /**
     * Boxed types, so these saved values can be null.
     */
    public Long L$1;
    public Boolean L$2;
    public Object result;
    public int label;
    public final ApiRepository owner;

    public ProviderStatusContinuation2(ApiRepository apiRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resume, and the low bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.update(0L, null, null, null, this);
    }
}
