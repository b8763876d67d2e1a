/*
 * Stores the two longs and two booleans of a suspended SyncCatalogStore.syncWithFallback call,
 * with its result and label. w records the result, sets label's sign bit and calls
 * syncWithFallback again with this object last.
 */
package app.sync2;

/**
 * Continuation for {@link SyncCatalogStore#syncWithFallback}.
 */
public final class FlagLookupContinuation extends R7.c_2 {

    public long J$0;
    public long J$1;
    public boolean Z$0;
    public boolean Z$1;
    public Object result;
    public int label;

    public final SyncCatalogStore this$0;

    public FlagLookupContinuation(SyncCatalogStore syncCatalogStore, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = syncCatalogStore;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncWithFallback(0L, 0L, null, null, false, false, this);
    }
}
