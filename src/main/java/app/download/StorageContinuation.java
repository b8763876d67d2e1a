/*
 * Carries the static ProviderRepository.loadStorage across a suspension; invokeSuspend saves the
 * resumed value, sets the top bit of label and calls loadStorage with the stored repository, null
 * and this frame.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StorageContinuation extends ContinuationImpl {
    public final ProviderRepository repository;

    public int label;

    public Object result;

    public StorageContinuation(ProviderRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return ProviderRepository.loadStorage(this.repository, null, this);
    }
}
