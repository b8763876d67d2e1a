/*
 * Resume frame for the static ProviderRepository.processRun, which keeps the original and updated
 * RecordingRunEntity, segment and file lists, three counters and start, end and elapsed times
 * across suspension.
 */
package app.download;

import com.evvonia.data.local.entity.RecordingRunEntity;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordingRunContinuation extends ContinuationImpl {
    public RecordingRunEntity run;
    public List segments;
    public List files;
    public RecordingRunEntity updatedRun;
    public int index;
    public int count;
    public int total;
    public long startTime;
    public long endTime;
    public long elapsed;
    public Object result;
    public int label;
    public final ProviderRepository repository;

    public RecordingRunContinuation(ProviderRepository providerRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = providerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On resume the run argument is null; the repository and this frame, with the stored
        // result and flagged label, are passed instead.
        return ProviderRepository.processRun(this.repository, null, this);
    }
}
