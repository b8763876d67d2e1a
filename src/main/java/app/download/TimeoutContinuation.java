/*
 * Resume frame for the static ProviderRepository.awaitTimeout with no saved locals; on resume it
 * stores the result, sets label's sign bit and calls awaitTimeout with the repository, two zeros,
 * null and itself.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimeoutContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ProviderRepository repository;

    public TimeoutContinuation(ProviderRepository providerRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = providerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ProviderRepository.awaitTimeout(this.repository, 0L, 0L, null, this);
    }
}
