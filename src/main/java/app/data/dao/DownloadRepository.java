/*
 * Reads, writes and watches sync metadata by provider id: get reads once without a transaction,
 * upsert writes inside one and reports only completion, and observe re-queries whenever the
 * sync_metadata table changes.
 */
package app.data.dao;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import com.evvonia.data.local.entity.SyncMetadataEntity;
import kotlinx.coroutines.flow.Flow;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import androidx.room.RoomDatabase;

public final class DownloadRepository implements ProgressRepository {
    public final RoomDatabase database;
    public final EntityAdapter downloadAdapter;

    public DownloadRepository(RoomDatabase database) {
        this.database = database;
        this.downloadAdapter = new EntityAdapter(19);
    }

    @Override
    public final Object get(long providerId, Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, new KeyQuery(providerId, 15), continuation);
    }

    @Override
    public final Object upsert(SyncMetadataEntity metadata, Continuation continuation) {
        // The block's result is dropped: callers get Unit, or the suspension marker while the
        // write is pending.
        Object execute = DBUtil.performSuspending(this.database, false, true, new UpsertBlock(0, this, metadata), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Flow observe(long providerId) {
        // Tied to the sync_metadata table only; changes to other tables never trigger a new
        // emission.
        return FlowUtil.createFlow(this.database, false, new String[]{"sync_metadata"}, new ProgramCutoffQuery(providerId, 16));
    }
}
