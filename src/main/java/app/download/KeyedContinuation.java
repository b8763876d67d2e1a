/*
 * Carries the static ProviderRepository.findByKey across a suspension; invokeSuspend sets the top
 * bit of label, then passes the owning repository explicitly with null for the key, while the key
 * field holds the key meanwhile.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyedContinuation extends ContinuationImpl {
    public final ProviderRepository repository;

    public int label;

    public Object result;

    public String key;

    public KeyedContinuation(ProviderRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return ProviderRepository.findByKey(this.repository, null, this);
    }
}
