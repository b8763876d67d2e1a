package app.data.dao;

public final class HydrationStore implements PlaybackCompatWriter {
    public final M3.F_2 database;
    public final EntityAdapter hydrationAdapter;

    public HydrationStore(M3.F_2 database) {
        this.database = database;
        // Adapter 12 is created once here and never replaced.
        this.hydrationAdapter = new EntityAdapter(12);
    }
}
