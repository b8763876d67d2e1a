/*
 * Saved state for SyncCatalogStore.countStagedChannels: two longs, two lists and a Serializable. w
 * records the resumed value, sets label's top bit and calls countStagedChannels again with this.
 */
package app.sync2;

import java.io.Serializable;
import java.util.List;

public final class GuideSyncStepCont extends R7.c_2 {
    public long J$0;
    public long J$1;
    public List L$0;
    public List L$1;
    public Serializable L$2;
    public Object result;
    public int label;
    public final SyncCatalogStore owner;

    public GuideSyncStepCont(SyncCatalogStore syncCatalogStore, R7.c_2 continuation) {
        super(continuation);
        this.owner = syncCatalogStore;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.countStagedChannels(0L, null, null, this);
    }
}
