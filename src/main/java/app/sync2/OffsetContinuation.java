/*
 * Holds the single long, the last result and the label of a suspended
 * SyncCatalogStore.deleteOldChannelRows call, on the Kotlin ContinuationImpl base.
 */
package app.sync2;

/**
 * Continuation for {@link SyncCatalogStore#deleteOldChannelRows}.
 */
public final class OffsetContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public long J$0;
    public Object result;
    public int label;

    public final SyncCatalogStore this$0;

    public OffsetContinuation(SyncCatalogStore syncCatalogStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = syncCatalogStore;
    }

    /**
     * The coroutine runtime calls this on resumption; after storing the value it re-enters
     * deleteOldChannelRows(0L, this).
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteOldChannelRows(0L, this);
    }
}
