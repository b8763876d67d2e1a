/*
 * Saves two longs for SyncCatalogStore.syncWindowBounds. w stores the resumed value, flags label,
 * then re-enters that static method with the owning store and this object.
 */
package app.sync2;

public final class ChannelSyncStepCont extends R7.c_2 {
    public long J$0;
    public long J$1;
    public Object result;
    public int label;
    public final SyncCatalogStore owner;

    public ChannelSyncStepCont(SyncCatalogStore syncCatalogStore, R7.c_2 continuation) {
        super(continuation);
        this.owner = syncCatalogStore;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return SyncCatalogStore.syncWindowBounds(owner, 0L, 0L, this);
    }
}
