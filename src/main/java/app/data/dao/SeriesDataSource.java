package app.data.dao;

public final class SeriesDataSource implements SeriesSource {
    public final M3.F_2 database;
    public final EntityAdapter seriesAdapter;
    public final CacheKey seriesCacheKey;

    public SeriesDataSource(M3.F_2 database) {
        this.database = database;
        this.seriesAdapter = new EntityAdapter(18);
        this.seriesCacheKey = new CacheKey(4);
    }

    public final O3.l getSeriesFlow(long id) {
        return R6.a_2.l(this.database, new String[]{"series"}, new ProgramCutoffQuery(id, 13));
    }

    public final O3.l getSeriesByRange(long first, long second) {
        // SeriesConnectionAction 5 here; SeriesCategoryStore uses 2 with the same first, second
        // order.
        return R6.a_2.l(this.database, new String[]{"series"}, new SeriesConnectionAction(5, first, second));
    }
}
