/*
 * Continuation state for SyncCatalogStore.syncMoviesCatalog: two longs, a string, a list and a
 * Throwable next to the resumed value and label. w re-enters syncMoviesCatalog with this object.
 */
package app.sync2;

import java.util.List;

public final class ErrorReportingStepCont extends R7.c_2 {
    public long J$0;
    public long J$1;
    public String L$0;
    public List L$1;
    public Throwable L$2;
    public Object result;
    public int label;
    public final SyncCatalogStore owner;

    public ErrorReportingStepCont(SyncCatalogStore syncCatalogStore, R7.c_2 continuation) {
        super(continuation);
        this.owner = syncCatalogStore;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.syncMoviesCatalog(0L, null, null, this);
    }
}
