/*
 * Resume frame for the static ProviderRepository.failRun, holding the RecordingRunEntity and the
 * Result.Error it works with while suspended.
 */
package app.download;

import com.evvonia.data.local.entity.RecordingRunEntity;
import com.evvonia.domain.model.Result;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunErrorContinuation extends ContinuationImpl {
    public RecordingRunEntity run;
    public Result.Error error;
    public Object result;
    public int label;
    public final ProviderRepository repository;

    public RunErrorContinuation(ProviderRepository providerRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = providerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The repository is the explicit first argument, the run argument is null, and this frame
        // is the continuation.
        return ProviderRepository.failRun(this.repository, null, this);
    }
}
