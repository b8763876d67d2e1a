/*
 * Backs queue edits and the EPG source table on one Room database. removeFromQueue and
 * updateQueueEntry run write blocks whose results are dropped, insert returns its block's result,
 * and observeAll streams the epg_sources table. Every write goes through performSuspending inside
 * a writable transaction.
 */
package app.data.dao;

import app.lambdas.RetentionLambda;
import common.DatabaseAction;
import com.evvonia.data.local.entity.EpgSourceEntity;
import kotlinx.coroutines.flow.Flow;
import androidx.room.coroutines.FlowUtil;
import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DownloadQueueStore implements DownloadQueueRepository {
    public final RoomDatabase database;
    public final EntityAdapter queueAdapter;

    public DownloadQueueStore(RoomDatabase database) {
        this.database = database;
        this.queueAdapter = new EntityAdapter(8);
    }

    public final Object removeFromQueue(long id, Continuation continuation) {
        // The suspension marker passes through; a finished result becomes Unit.
        Object execute = DBUtil.performSuspending(this.database, false, true, new TimeRangeQuery(id, 1), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    public final Object updateQueueEntry(long id, String str, String str2, Continuation syncCallback) {
        // ConnectionBlock takes str first, then id, then str2.
        Object execute = DBUtil.performSuspending(this.database, false, true, new ConnectionBlock(str, id, str2), syncCallback);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object insert(EpgSourceEntity source, Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, new DatabaseAction(15, this, source), continuation);
    }

    @Override
    public final Flow observeAll() {
        // The flow re-runs its query each time epg_sources changes, so collectors get a fresh list
        // after every insert above.
        return FlowUtil.createFlow(this.database, false, new String[]{"epg_sources"}, new RetentionLambda(27));
    }
}
