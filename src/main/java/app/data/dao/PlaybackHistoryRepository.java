/*
 * Writes lists of TmdbIdentityDao rows through a binding adapter built with this repository;
 * converter is a per-instance ContentTypeConverter created before the constructor body runs.
 */
package app.data.dao;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import java.util.List;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import androidx.room.RoomDatabase;
import app.data.converter.ContentTypeConverter;

public final class PlaybackHistoryRepository implements ReminderRepository {
    public final ContentTypeConverter converter = new ContentTypeConverter();
    public final RoomDatabase database;
    public final EntityBindingAdapter historyAdapter;

    public PlaybackHistoryRepository(RoomDatabase database) {
        this.database = database;
        this.historyAdapter = new EntityBindingAdapter(7, this);
    }

    @Override
    public final Object upsert(List identities, Continuation continuation) {
        // The whole list goes in one transaction, so an exception partway rolls back the rows
        // already written; the adapter's result is dropped for Unit.
        Object execute = DBUtil.performSuspending(this.database, false, true, connection -> { historyAdapter.insert(connection, identities); return Unit.INSTANCE; }, continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }
}
