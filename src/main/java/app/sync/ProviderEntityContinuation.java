/*
 * Suspension state for HydrationRepository.loadProvider, keeping a ProviderEntity in L$0 and a
 * long in field$sourceId. invokeSuspend records the resumed value, flags label with its high bit,
 * and calls loadProvider with this continuation.
 */
package app.sync;

import com.evvonia.data.local.entity.ProviderEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderEntityContinuation extends ContinuationImpl {
    public long field$sourceId;
    public ProviderEntity L$0;
    public Object result;
    public int label;

    public final HydrationRepository field$repository;

    public ProviderEntityContinuation(HydrationRepository hydrationRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.field$repository = hydrationRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.field$repository.loadProvider(0L, null, this);
    }
}
