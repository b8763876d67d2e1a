/*
 * Carries ProviderRepository.recordFailure across a suspension, keeping the title, failure
 * category, run entity and channel id in fields while it waits.
 */
package app.download;

import com.evvonia.data.local.entity.RecordingRunEntity;
import com.evvonia.domain.model.RecordingFailureCategory;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordingFailureContinuation extends ContinuationImpl {
    public final ProviderRepository repository;

    public int label;

    public Object result;

    public String title;

    public RecordingFailureCategory category;
    public RecordingRunEntity run;
    public String channelId;

    public RecordingFailureContinuation(ProviderRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Adding only the top bit keeps the step number in label's low bits; recordFailure is then
        // re-entered with nulls for its three arguments, so these fields hold the values between
        // calls.
        this.label |= 0x80000000;
        return this.repository.recordFailure(null, null, null, this);
    }
}
