package app.data.dao;

public final class DownloadRepository implements ProgressRepository {
    public final M3.F_2 database;
    public final EntityAdapter downloadAdapter;

    public DownloadRepository(M3.F_2 database) {
        this.database = database;
        // Final field: the adapter is fixed for the store's lifetime.
        this.downloadAdapter = new EntityAdapter(19);
    }
}
