/*
 * Continuation for ProviderRepositoryImpl.refreshProvider. The constructor keeps the repository
 * and the calling continuation. When resumed, invokeSuspend stores the value in result, marks
 * label with its high bit, and hands this object back to refreshProvider so it carries on with the
 * same continuation.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import repository.ProviderRepositoryImpl;

public final class ContinuationWithState2 extends ContinuationImpl {
    public Object result;
    public int label;

    public final ProviderRepositoryImpl field$apiRepository;

    public ContinuationWithState2(ProviderRepositoryImpl apiRepository, Continuation continuation) {
        super(continuation);
        this.field$apiRepository = apiRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.field$apiRepository.refreshProvider(0L, this);
    }
}
