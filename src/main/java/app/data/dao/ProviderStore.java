package app.data.dao;

public final class ProviderStore implements MappingStore {
    public final M3.F_2 database;
    public final EntityAdapter providerAdapter;

    public ProviderStore(M3.F_2 database) {
        this.database = database;
        // The adapter is created once and kept for the store's lifetime.
        this.providerAdapter = new EntityAdapter(3);
    }
}
