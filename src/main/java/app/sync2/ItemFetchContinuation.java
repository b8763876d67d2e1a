/*
 * Holds the two longs, the last result and the label of a suspended SyncCatalogStore.finishSync
 * call, on top of the Kotlin ContinuationImpl base.
 */
package app.sync2;

/**
 * Continuation for {@link SyncCatalogStore#finishSync}.
 */
public final class ItemFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public long J$0;
    public long J$1;
    public Object result;
    public int label;

    public final SyncCatalogStore this$0;

    public ItemFetchContinuation(SyncCatalogStore syncCatalogStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = syncCatalogStore;
    }

    /**
     * The Kotlin coroutine runtime runs this on resumption. It saves the value, sets label's sign
     * bit and calls finishSync(0L, 0L, this).
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.finishSync(0L, 0L, this);
    }
}
