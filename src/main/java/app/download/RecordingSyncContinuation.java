/*
 * Resume frame for the static ProviderRepository.syncRecording, carrying the request,
 * RecordingSource, RecordingTarget, the mutex field and two counters across suspension.
 */
package app.download;

import app.recorder.RecordingSource;
import app.recorder.RecordingTarget;
import com.evvonia.domain.model.RecordingRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordingSyncContinuation extends ContinuationImpl {
    public RecordingRequest request;
    public RecordingSource source;
    public RecordingTarget target;
    public u8.a_2 mutex;
    public int index;
    public int count;
    public Object result;
    public int label;
    public final ProviderRepository repository;

    public RecordingSyncContinuation(ProviderRepository providerRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = providerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes the repository, three nulls and this frame after result is stored and
        // label's sign bit is set.
        return ProviderRepository.syncRecording(this.repository, null, null, null, this);
    }
}
