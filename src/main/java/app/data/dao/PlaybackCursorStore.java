/*
 * Keeps index-job rows: getCursor reads once by id and a text key, upsert writes a job through
 * cursorAdapter in a transaction, and observeAll watches xtream_index_jobs.
 */
package app.data.dao;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import com.evvonia.data.local.entity.XtreamIndexJobEntity;
import kotlinx.coroutines.flow.Flow;
import androidx.room.coroutines.FlowUtil;
import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;

public final class PlaybackCursorStore implements ProviderRepository {
    public final RoomDatabase database;
    public final EntityAdapter cursorAdapter;

    public PlaybackCursorStore(RoomDatabase database) {
        this.database = database;
        this.cursorAdapter = new EntityAdapter(20);
    }

    public final Object getCursor(long id, String str, Continuation continuation) {
        // Read-only and outside a transaction; the block's result is returned as is.
        return DBUtil.performSuspending(this.database, true, false, new CursorQuery(id, str, 14), continuation);
    }

    @Override
    public final Object upsert(XtreamIndexJobEntity job, Continuation continuation) {
        // The adapter call's own result is dropped; the block always yields Unit, and the check
        // below turns any finished result into Unit too.
        Object execute = DBUtil.performSuspending(this.database, false, true, connection -> { cursorAdapter.insert(connection, job); return Unit.INSTANCE; }, continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Flow observeAll() {
        // Re-queries on every change to xtream_index_jobs.
        return FlowUtil.createFlow(this.database, false, new String[]{"xtream_index_jobs"}, new CountQuery(13));
    }
}
