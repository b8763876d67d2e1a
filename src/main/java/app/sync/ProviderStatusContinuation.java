/*
 * Continuation for ApiRepository.checkStatus, holding a ProviderStatus, a Provider, a Result.Error
 * and a String across a suspension. When resumed, invokeSuspend stores the value in result, sets
 * the high bit of label as the resume marker, and calls checkStatus again with this object.
 */
package app.sync;

import com.evvonia.domain.model.Provider;
import com.evvonia.domain.model.ProviderStatus;
import com.evvonia.domain.model.Result;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderStatusContinuation extends ContinuationImpl {
    public Provider L$1;
    public Result.Error L$2;
    public String L$3;
    public ProviderStatus L$0;
    public Object result;
    public int label;

    public final ApiRepository field$apiRepository;

    public ProviderStatusContinuation(ApiRepository apiRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.field$apiRepository = apiRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.field$apiRepository.checkStatus(null, null, null, this);
    }
}
