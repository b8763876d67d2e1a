package app.data.dao;

import com.evvonia.data.local.entity.ProgramReminderEntity;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgramReminderStore implements EpisodeStore {
    public final M3.F_2 database;
    public final EntityAdapter reminderAdapter;
    public final CacheKey reminderKey;

    public ProgramReminderStore(M3.F_2 database) {
        this.database = database;
        this.reminderAdapter = new EntityAdapter(14);
        // CacheKey 2 is this store's; other stores use 0, 1 and 4.
        this.reminderKey = new CacheKey(2);
    }

    public final Object saveReminder(ProgramReminderEntity programReminderEntity, ContinuationImpl continuation) {
        Object execute = R3.q_2.p(this.database, continuation, new ReminderInsertBlock(this, programReminderEntity, 1), false, true);
        // Passes the suspension marker through; any other result becomes Unit.
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }
}
