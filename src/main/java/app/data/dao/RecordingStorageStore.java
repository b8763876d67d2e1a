package app.data.dao;

import com.evvonia.data.local.entity.RecordingStorageEntity;

import common.DatabaseAction;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordingStorageStore implements RecordingStorageRepository {
    public final M3.F_2 database;
    public final EntityAdapter entityAdapter;

    public RecordingStorageStore(M3.F_2 database) {
        this.database = database;
        this.entityAdapter = new EntityAdapter(16);
    }

    public final Object saveStorage(RecordingStorageEntity recordingStorageEntity, ContinuationImpl continuation) {
        Object execute = R3.q_2.p(this.database, continuation, new DatabaseAction(26, this, recordingStorageEntity), false, true);
        // Returns the suspension marker unchanged so the caller suspends; any other result from
        // the block is dropped and Unit returned.
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }
}
