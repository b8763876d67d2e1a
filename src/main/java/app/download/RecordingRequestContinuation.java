/*
 * Carries the static ProviderRepository.scheduleRecording across a suspension, keeping the request
 * and its start time, end time and duration in fields; invokeSuspend saves the resumed value, sets
 * the top bit of label and re-enters scheduleRecording with 0L and null for its two arguments.
 */
package app.download;

import com.evvonia.domain.model.RecordingRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordingRequestContinuation extends ContinuationImpl {
    public final ProviderRepository repository;

    public long startTime;
    public long endTime;

    public long durationMillis;

    public int label;

    public RecordingRequest request;

    public Object result;

    public RecordingRequestContinuation(ProviderRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return ProviderRepository.scheduleRecording(this.repository, 0L, null, this);
    }
}
