/*
 * Resume state for SyncCatalogStore.loadSyncPlan, keeping three longs, two lists and two ints. w
 * stores the resumed value, flags label and re-enters loadSyncPlan with 0L, 0L and this.
 */
package app.sync2;

import java.util.List;

public final class ItemSyncStepCont extends R7.c_2 {
    public long J$0;
    public long J$1;
    public long J$2;
    public List L$0;
    public List L$1;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final SyncCatalogStore owner;

    public ItemSyncStepCont(SyncCatalogStore syncCatalogStore, R7.c_2 continuation) {
        super(continuation);
        this.owner = syncCatalogStore;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.loadSyncPlan(0L, 0L, this);
    }
}
