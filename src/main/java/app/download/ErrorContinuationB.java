/*
 * Resume frame for the static ProviderRepository.handleFailure; the saved Result.Error survives
 * suspension in error.
 */
package app.download;

import com.evvonia.domain.model.Result;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ErrorContinuationB extends ContinuationImpl {
    public Result.Error error;
    public Object result;
    public int label;
    public final ProviderRepository repository;

    public ErrorContinuationB(ProviderRepository providerRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = providerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resuming records the value, flags label with its sign bit and calls handleFailure with
        // the repository, null, 0 and this frame.
        return ProviderRepository.handleFailure(this.repository, null, 0L, this);
    }
}
