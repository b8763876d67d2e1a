/*
 * Resume frame for the static ProviderRepository.startRecording, saving the RecordingRequest,
 * name, the u8.a_2 held in mutex, and two counters between suspension points.
 */
package app.download;

import com.evvonia.domain.model.RecordingRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordingStartContinuation extends ContinuationImpl {
    public RecordingRequest request;
    public String name;
    public u8.a_2 mutex;
    public int index;
    public int count;
    public Object result;
    public int label;
    public final ProviderRepository repository;

    public RecordingStartContinuation(ProviderRepository providerRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = providerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resuming stores the value, flags label and calls startRecording with the repository, two
        // nulls and this frame.
        return ProviderRepository.startRecording(this.repository, null, null, this);
    }
}
