/*
 * Saves, finds, deletes and lists programme reminders on one Room database. Saving and deleting
 * share ReminderInsertBlock and both answer Unit or the suspension marker. find and getPending run
 * read-only, and deleteStartedBefore returns its block's own result.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import com.evvonia.data.local.entity.ProgramReminderEntity;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ProgramReminderStore implements ProgramReminderDao {
    public final RoomDatabase database;

    /** The database, under the name the maintenance job (VacuumJob) reads. */
    public final RoomDatabase getDb() {
        return this.database;
    }
    public final EntityAdapter reminderAdapter;
    public final CacheKey reminderKey;

    public ProgramReminderStore(RoomDatabase database) {
        this.database = database;
        this.reminderAdapter = new EntityAdapter(14);
        this.reminderKey = new CacheKey(2);
    }

    public final Object saveReminder(ProgramReminderEntity programReminderEntity, Continuation continuation) {
        // Same block as delete below except for the last argument, 1 here and 0 there.
        Object execute = DBUtil.performSuspending(this.database, false, true, new ReminderInsertBlock(this, programReminderEntity, 1), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object find(long providerId, String channelId, String programTitle, long programStartTime, Continuation continuation) {
        // Looks up by provider, channel, title and start time together; StatementBlock takes the
        // two longs first and the two strings after.
        return DBUtil.performSuspending(this.database, true, false, new StatementBlock(providerId, programStartTime, channelId, programTitle), continuation);
    }

    @Override
    public final Object delete(ProgramReminderEntity programReminderEntity, Continuation continuation) {
        Object execute = DBUtil.performSuspending(this.database, false, true, new ReminderInsertBlock(this, programReminderEntity, 0), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object deleteStartedBefore(long cutoff, Continuation continuation) {
        // Unlike delete, this hands back the block's result rather than Unit.
        return DBUtil.performSuspending(this.database, false, true, new TimeRangeQuery(cutoff, 29), continuation);
    }

    @Override
    public final Object getPending(long from, Continuation continuation) {
        // Read-only and outside a transaction; from is the only value handed to the query.
        return DBUtil.performSuspending(this.database, true, false, new PendingRemindersQuery(from), continuation);
    }
}
