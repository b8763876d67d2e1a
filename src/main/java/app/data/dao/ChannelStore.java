package app.data.dao;

public final class ChannelStore implements ChannelSource {
    public final M3.F_2 database;
    public final EntityAdapter channelAdapter;
    public final CacheKey cacheKey;

    public ChannelStore(M3.F_2 database) {
        this.database = database;
        this.channelAdapter = new EntityAdapter(4);
        // CacheKey 0 here; other stores use 1, 2 and 4.
        this.cacheKey = new CacheKey(0);
    }
}
