/*
 * Resume frame for ProviderRepository.openSession, saving the name and the u8.d_2 lock field
 * across suspension; resuming stores the value, sets label's sign bit and re-enters openSession
 * with null and itself.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {
    public String name;
    public u8.d_2 lock;
    public Object result;
    public int label;
    public final ProviderRepository repository;

    public SessionContinuation(ProviderRepository providerRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = providerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.openSession(null, this);
    }
}
