/*
 * Keeps the two longs, the String, the List and the Throwable of a suspended
 * SyncCatalogStore.syncSeriesCatalog call, with its result and label. w saves the result, sets
 * label's sign bit and calls syncSeriesCatalog again, passing itself last.
 */
package app.sync2;

import java.util.List;

/**
 * Continuation for {@link SyncCatalogStore#syncSeriesCatalog}.
 */
public final class NameLookupContinuation extends R7.c_2 {

    public long J$0;
    public long J$1;
    public String L$0;
    public List L$1;
    public Throwable L$2;
    public Object result;
    public int label;

    public final SyncCatalogStore this$0;

    public NameLookupContinuation(SyncCatalogStore syncCatalogStore, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = syncCatalogStore;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncSeriesCatalog(0L, null, null, this);
    }
}
