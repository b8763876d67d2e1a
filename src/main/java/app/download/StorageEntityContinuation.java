/*
 * Carries ProviderRepository.resolveStorage across a suspension, keeping a RecordingStorageEntity
 * in a field meanwhile; invokeSuspend saves the resumed value, sets the top bit of label and calls
 * resolveStorage again with only this frame.
 */
package app.download;

import com.evvonia.data.local.entity.RecordingStorageEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StorageEntityContinuation extends ContinuationImpl {
    public final ProviderRepository repository;

    public int label;

    public Object result;
    public RecordingStorageEntity storage;

    public StorageEntityContinuation(ProviderRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.repository.resolveStorage(this);
    }
}
