/*
 * Resume frame for ProviderRepository.countRuns: each resumption stores the incoming result, sets
 * label's sign bit and re-enters countRuns with three zero arguments and this frame.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CountContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ProviderRepository repository;

    public CountContinuation(ProviderRepository providerRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = providerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.countRuns(0L, 0L, 0L, this);
    }
}
