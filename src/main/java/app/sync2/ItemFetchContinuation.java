package app.sync2;

/**
 * Continuation for {@link SyncCatalogStore#finishSync}.
 */
public final class ItemFetchContinuation extends R7.c_2 {

    public long J$0;
    public long J$1;
    public Object result;
    public int label;

    public final SyncCatalogStore this$0;

    public ItemFetchContinuation(SyncCatalogStore syncCatalogStore, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = syncCatalogStore;
    }

    /**
     * Stores the result, sets the sign bit of label and calls finishSync again, passing this
     * object with its two saved longs.
     */
    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.finishSync(0L, 0L, this);
    }
}
