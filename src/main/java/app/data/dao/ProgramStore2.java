/*
 * Stores EPG programmes on one Room database: insert, delete and trimming by end time write in
 * transactions, and two read-only queries return programmes overlapping a time window for one
 * channel or for a set of channels.
 */
package app.data.dao;

import common.DatabaseAction;
import java.util.List;
import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ProgramStore2 implements VirtualGroupRepository {
    public final RoomDatabase database;

    /** The database, under the name the maintenance job (VacuumJob) reads. */
    public final RoomDatabase getDb() {
        return this.database;
    }
    public final EntityAdapter programAdapter;

    public ProgramStore2(RoomDatabase database) {
        this.database = database;
        this.programAdapter = new EntityAdapter(6);
    }

    public final Object deleteProgram(long id, Continuation continuation) {
        Object execute = DBUtil.performSuspending(this.database, false, true, new MovieTimeQuery(id, 27), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object insertPrograms(List programs, Continuation continuation) {
        Object execute = DBUtil.performSuspending(this.database, false, true, new DatabaseAction(13, this, programs), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object getProgramsForChannel(long providerId, String channelId, long from, long to, Continuation continuation) {
        // A programme overlaps the window when it ends after from and starts before to: with from
        // 100 and to 200, one running 50 to 150 matches, and one starting at 200 does not.
        return DBUtil.performSuspending(this.database, true, false, connection -> RowReadersKt.queryList(connection,
                "SELECT * FROM programs WHERE provider_id = ? AND channel_id = ? AND end_time > ? AND start_time < ? ORDER BY start_time, id",
                new Object[]{providerId, channelId, from, to}, RowReadersKt::programRow), continuation);
    }

    @Override
    public final Object findProgramsForChannelsBetween(long providerId, List channelIds, long from, long to, Continuation continuation) {
        // Arguments are gathered in the same order as the placeholders in the SQL below: provider
        // id, every channel id, then from and to.
        java.util.ArrayList<Object> args = new java.util.ArrayList<>();
        args.add(providerId);
        args.addAll(channelIds);
        args.add(from);
        args.add(to);
        // One placeholder per channel id, e.g. three ids give ?, ?, ?, so the ids are bound as
        // values and never pasted into the SQL.
        String in = String.join(", ", java.util.Collections.nCopies(channelIds.size(), "?"));
        // Sorted by channel first, so each channel's programmes come back as one run in start
        // order.
        return DBUtil.performSuspending(this.database, true, false, connection -> RowReadersKt.queryList(connection,
                "SELECT * FROM programs WHERE provider_id = ? AND channel_id IN (" + in + ") AND end_time > ? AND start_time < ? ORDER BY channel_id, start_time, id",
                args.toArray(), RowReadersKt::programRow), continuation);
    }

    @Override
    public final Object deleteProgramsEndedBefore(long cutoff, Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, new TimeRangeQuery(cutoff, 21), continuation);
    }
}
