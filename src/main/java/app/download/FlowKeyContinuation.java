/*
 * Carries ProviderRepository.updateLocked across a suspension, holding the d_2 value and the key
 * in fields; invokeSuspend stores the resumed value, sets the top bit of label and re-enters
 * updateLocked with null for its first argument.
 */
package app.download;

import u8.d_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowKeyContinuation extends ContinuationImpl {
    public final ProviderRepository repository;

    public int label;

    public Object result;
    public d_2 flow;

    public String key;

    public FlowKeyContinuation(ProviderRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.repository.updateLocked(null, this);
    }
}
