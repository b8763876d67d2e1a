package app.data.dao;

public final class WatchlistStore implements CategoryResult {
    public final M3.F_2 database;
    public final EntityAdapter watchlistAdapter;

    public WatchlistStore(M3.F_2 database) {
        this.database = database;
        // Adapter built once per store and kept for its lifetime.
        this.watchlistAdapter = new EntityAdapter(5);
    }
}
