/*
 * Works like the movie store, for series: two flows re-query whenever the series table changes,
 * insertSeries and update write in transactions and answer only Unit or the suspension marker, and
 * browseSeries and countSeries run a caller-built raw query read-only.
 */
package app.data.dao;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import common.DatabaseAction;
import com.evvonia.data.local.entity.SeriesEntity;
import androidx.room.RoomRawQuery;
import java.util.List;
import java.util.ArrayList;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import androidx.room.coroutines.FlowUtil;
import androidx.room.RoomDatabase;

public final class SeriesDataSource implements SeriesDao {
    public final RoomDatabase database;

    /** The database, under the name the title search (LibrarySearchQuery) reads. */
    public final RoomDatabase getDb() {
        return this.database;
    }
    public final EntityAdapter seriesAdapter;
    public final CacheKey seriesCacheKey;

    public SeriesDataSource(RoomDatabase database) {
        this.database = database;
        this.seriesAdapter = new EntityAdapter(18);
        this.seriesCacheKey = new CacheKey(4);
    }

    public final Flow getSeriesFlow(long id) {
        // Any write to series re-runs this query for id, even if another row changed.
        return FlowUtil.createFlow(this.database, false, new String[]{"series"}, new ProgramCutoffQuery(id, 13));
    }

    public final Flow getSeriesByRange(long first, long second) {
        return FlowUtil.createFlow(this.database, false, new String[]{"series"}, new SeriesConnectionAction(5, first, second));
    }

    @Override
    public final Object insertSeries(List series, Continuation continuation) {
        // A shallow copy made at call time; later edits to the caller's list do not reach the
        // write, though the entities are shared.
        Object execute = DBUtil.performSuspending(this.database, false, true, new DatabaseAction(28, this, new ArrayList(series)), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object update(SeriesEntity series, Continuation continuation) {
        // The block's result is dropped for Unit.
        Object execute = DBUtil.performSuspending(this.database, false, true, new DatabaseAction(29, this, series), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object browseSeries(RoomRawQuery query, Continuation continuation) {
        // Browse and count pass the same SQL and query object and differ only in the last
        // BrowseEntityQuery code, 3 here and 2 in countSeries.
        return DBUtil.performSuspending(this.database, true, false, new BrowseEntityQuery(query.getSql(), query, 3), continuation);
    }

    @Override
    public final Object countSeries(RoomRawQuery query, Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, new BrowseEntityQuery(query.getSql(), query, 2), continuation);
    }
}
