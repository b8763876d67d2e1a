/*
 * Resume frame for ProviderRepository.storeRun, keeping the run, its target, source and RunHandle
 * across suspension; on resume it records the value, flags label's sign bit and calls storeRun
 * with null and itself.
 */
package app.download;

import app.recorder.RecordingSource;
import app.recorder.RecordingTarget;
import app.recorder.RunHandle;
import com.evvonia.data.local.entity.RecordingRunEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunStorageContinuation extends ContinuationImpl {

    public RecordingRunEntity run;
    public RecordingTarget target;
    public RecordingSource source;
    public RunHandle handle;
    public Object result;
    public int label;
    public final ProviderRepository repository;

    public RunStorageContinuation(ProviderRepository providerRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        repository = providerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return repository.storeRun(null, this);
    }
}
