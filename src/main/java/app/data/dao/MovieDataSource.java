package app.data.dao;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MovieDataSource implements SyncDelayJob {
    public final M3.F_2 database;
    public final EntityAdapter movieAdapter;
    public final CacheKey movieCacheKey;

    public MovieDataSource(M3.F_2 database) {
        this.database = database;
        this.movieAdapter = new EntityAdapter(11);
        this.movieCacheKey = new CacheKey(1);
    }

    public final O3.l getMovieFlow(long id) {
        return R6.a_2.l(this.database, new String[]{"movies"}, new TimeRangeQuery(id, 13));
    }

    public final O3.l getMoviesByRange(long first, long second) {
        return R6.a_2.l(this.database, new String[]{"movies"}, new MovieRangeQuery(27, first, second));
    }

    public final Object deleteMovie(long id, ContinuationImpl continuation) {
        // Same TimeRangeQuery type as getMovieFlow, told apart only by 14 instead of 13.
        Object execute = R3.q_2.p(this.database, continuation, new TimeRangeQuery(id, 14), false, true);
        // Unit is returned unless the call suspended; the block's own result is not passed back.
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }
}
