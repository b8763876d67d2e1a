/*
 * Holds the large paused state of ApiRepository.syncProvider: several strings, the EPG sync mode,
 * a callback, a Long, a Provider, a second repository reference and a flag. When resumed, it
 * stores the result, flags label and re-enters syncProvider on the owning repository.
 */
package app.sync;

import com.evvonia.domain.model.Provider;
import com.evvonia.domain.model.ProviderEpgSyncMode;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

/**
 * Continuation wrapper for ApiRepository.syncProvider.
 */
public final class ProviderSyncContinuation extends ContinuationImpl {

    public String L$0;
    public String L$1;
    public String L$2;
    public ProviderEpgSyncMode L$3;
    public Function1 L$4;
    public Long L$5;
    public String L$6;
    public String L$7;
    public String L$8;
    public Object L$9;
    /**
     * Kept apart from owner, so the saved repository may differ from the one that resumes.
     */
    public ApiRepository L$10;
    public Provider L$11;
    public boolean Z$0;
    public Object result;
    public int label;
    public final ApiRepository owner;

    public ProviderSyncContinuation(ApiRepository apiRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncProvider(null, null, null, null, null, false, null, null, this);
    }
}
