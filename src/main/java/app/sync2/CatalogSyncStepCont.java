/*
 * Continuation object for SyncCatalogStore.stageChannelsInBatches, holding two longs, two lists, a
 * Serializable and an int alongside the resumed value and label.
 */
package app.sync2;

import java.io.Serializable;
import java.util.List;

public final class CatalogSyncStepCont extends R7.c_2 {
    public long J$0;
    public long J$1;
    public List L$0;
    public List L$1;
    public Serializable L$2;
    public int I$0;
    public Object result;
    public int label;
    public final SyncCatalogStore owner;

    public CatalogSyncStepCont(SyncCatalogStore syncCatalogStore, R7.c_2 continuation) {
        super(continuation);
        this.owner = syncCatalogStore;
    }

    /**
     * Re-enters stageChannelsInBatches with 0L, two nulls and this object.
     */
    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.stageChannelsInBatches(0L, null, null, this);
    }
}
