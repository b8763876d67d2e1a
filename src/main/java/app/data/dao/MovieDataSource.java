/*
 * Reads and writes movie rows on one Room database. Two flows watch the movies table and re-query
 * on any change to it; deleteMovie, insertMovies and update write in transactions and report only
 * Unit or the suspension marker; browseMovies and countMovies run a caller-built raw query
 * read-only.
 */
package app.data.dao;

import common.DatabaseAction;
import com.evvonia.data.local.entity.MovieEntity;
import androidx.room.RoomRawQuery;
import java.util.List;
import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class MovieDataSource implements MovieDao {
    public final RoomDatabase database;

    /** The database, under the name the title search (MovieSearchQuery) reads. */
    public final RoomDatabase getDb() {
        return this.database;
    }
    public final EntityAdapter movieAdapter;
    public final CacheKey movieCacheKey;

    public MovieDataSource(RoomDatabase database) {
        this.database = database;
        this.movieAdapter = new EntityAdapter(11);
        this.movieCacheKey = new CacheKey(1);
    }

    public final Flow getMovieFlow(long id) {
        // Any write to movies, even to a different row, makes this flow query again for id.
        return FlowUtil.createFlow(this.database, false, new String[]{"movies"}, new TimeRangeQuery(id, 13));
    }

    public final Flow getMoviesByRange(long first, long second) {
        return FlowUtil.createFlow(this.database, false, new String[]{"movies"}, new MovieRangeQuery(27, first, second));
    }

    public final Object deleteMovie(long id, Continuation continuation) {
        // The block's result is dropped; the caller sees Unit once the delete has run.
        Object execute = DBUtil.performSuspending(this.database, false, true, new TimeRangeQuery(id, 14), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object insertMovies(List movies, Continuation continuation) {
        // A shallow copy taken at call time, so changes the caller makes to its list afterwards do
        // not reach the queued write; the entities themselves are shared.
        Object execute = DBUtil.performSuspending(this.database, false, true, new DatabaseAction(21, this, new ArrayList(movies)), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object update(MovieEntity movie, Continuation continuation) {
        Object execute = DBUtil.performSuspending(this.database, false, true, new DatabaseAction(20, this, movie), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object browseMovies(RoomRawQuery query, Continuation continuation) {
        // The SQL text is read here and passed along with the query object; browse and count
        // differ only in the last code given to BrowseEntityQuery.
        return DBUtil.performSuspending(this.database, true, false, new BrowseEntityQuery(query.getSql(), query, 1), continuation);
    }

    @Override
    public final Object countMovies(RoomRawQuery query, Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, new BrowseEntityQuery(query.getSql(), query, 0), continuation);
    }
}
