/*
 * Reads and saves series category hydration rows: getCategoryByRange reads by two longs without a
 * transaction, and saveCategoryHydration writes through a DatabaseAction inside one.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import com.evvonia.data.local.entity.SeriesCategoryHydrationEntity;

import common.DatabaseAction;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SeriesCategoryStore implements SeriesCategoryRepository {
    public final RoomDatabase database;
    public final EntityAdapter categoryAdapter;

    public SeriesCategoryStore(RoomDatabase database) {
        this.database = database;
        this.categoryAdapter = new EntityAdapter(17);
    }

    public final Object getCategoryByRange(long first, long second, Continuation continuation) {
        // first and second follow the fixed code in SeriesConnectionAction's arguments; the
        // block's result comes back unchanged.
        return DBUtil.performSuspending(this.database, true, false, new SeriesConnectionAction(2, first, second), continuation);
    }

    public final Object saveCategoryHydration(SeriesCategoryHydrationEntity seriesCategoryHydrationEntity, Continuation continuation) {
        // Callers get Unit once written, or the suspension marker while pending.
        Object execute = DBUtil.performSuspending(this.database, false, true, new DatabaseAction(27, this, seriesCategoryHydrationEntity), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }
}
