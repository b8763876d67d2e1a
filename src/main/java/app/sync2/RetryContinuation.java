/*
 * Keeps the two longs and the Throwable of a suspended SyncCatalogStore.upsertCategories call,
 * with its result and label. w saves the result and re-enters upsertCategories, passing this
 * object third and null fourth.
 */
package app.sync2;

/**
 * Continuation for {@link SyncCatalogStore#upsertCategories}.
 */
public final class RetryContinuation extends R7.c_2 {

    public long J$0;
    public long J$1;
    public Throwable L$0;
    public Object result;
    public int label;

    public final SyncCatalogStore this$0;

    public RetryContinuation(SyncCatalogStore syncCatalogStore, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = syncCatalogStore;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.upsertCategories(0L, 0L, this, null);
    }
}
