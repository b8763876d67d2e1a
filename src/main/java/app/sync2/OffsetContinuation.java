package app.sync2;

/**
 * Continuation for {@link SyncCatalogStore#deleteOldChannelRows}.
 */
public final class OffsetContinuation extends R7.c_2 {

    public long J$0;
    public Object result;
    public int label;

    public final SyncCatalogStore this$0;

    public OffsetContinuation(SyncCatalogStore syncCatalogStore, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = syncCatalogStore;
    }

    /**
     * Keeps the resumed value, sets the sign bit of label and re-enters deleteOldChannelRows with
     * this object.
     */
    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteOldChannelRows(0L, this);
    }
}
