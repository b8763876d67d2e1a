/*
 * Holds the state of a suspended SyncCatalogStore.applyCategoryChanges call. w saves the value it
 * receives in result, sets label's sign bit and calls applyCategoryChanges again, passing this
 * object last.
 */
package app.sync2;

import java.util.LinkedHashMap;

/**
 * Continuation for {@link SyncCatalogStore#applyCategoryChanges}.
 */
public final class CatalogFetchContinuation extends R7.c_2 {

    public long J$0;
    public long J$1;
    public String L$0;
    public LinkedHashMap L$1;
    public boolean Z$0;
    public Object result;
    public int label;

    public final SyncCatalogStore this$0;

    public CatalogFetchContinuation(SyncCatalogStore syncCatalogStore, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = syncCatalogStore;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE changes only the sign bit, so label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.applyCategoryChanges(0L, 0L, null, false, this);
    }
}
