/*
 * Stores the two longs, the result and the label of a suspended
 * SyncCatalogStore.syncWindowWithSearch call. w records the result and sets label's sign bit.
 */
package app.sync2;

/**
 * Continuation for {@link SyncCatalogStore#syncWindowWithSearch}.
 */
public final class MetadataWriteContinuation extends R7.c_2 {

    public long J$0;
    public long J$1;
    public Object result;
    public int label;

    public final SyncCatalogStore this$0;

    public MetadataWriteContinuation(SyncCatalogStore syncCatalogStore, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = syncCatalogStore;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The static method takes the owning store first and this object last.
        return SyncCatalogStore.syncWindowWithSearch(this.this$0, 0L, 0L, this);
    }
}
