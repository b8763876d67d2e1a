/*
 * Resume frame for ProviderRepository.connectClient, keeping name, handle and lock across
 * suspension; resuming stores the result, flags label and re-enters connectClient with this frame.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClientContinuation extends ContinuationImpl {
    public String name;
    public l8.f0_2 handle;
    public u8.d_2 lock;
    public Object result;
    public int label;
    public final ProviderRepository repository;

    public ClientContinuation(ProviderRepository providerRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = providerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.connectClient(null, null, this);
    }
}
