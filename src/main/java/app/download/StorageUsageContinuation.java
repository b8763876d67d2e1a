/*
 * Resume frame for ProviderRepository.storageUsage, keeping start, end, limit, the
 * RecordingStorageEntity and a list of removed entries across suspension.
 */
package app.download;

import com.evvonia.data.local.entity.RecordingStorageEntity;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StorageUsageContinuation extends ContinuationImpl {
    public long start;
    public long end;
    public long limit;
    public RecordingStorageEntity storage;
    public ArrayList removed;
    public Object result;
    public int label;
    public final ProviderRepository repository;

    public StorageUsageContinuation(ProviderRepository providerRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = providerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes three zero longs and this frame, after the result is stored and label's
        // sign bit set.
        return this.repository.storageUsage(0L, 0L, 0L, this);
    }
}
