/*
 * Holds the saved state of a suspended CatalogSource.updateSyncMetadata call: a Provider, an
 * a8.c_2 value, a List, a Set, two SyncMetadata slots, three longs, a boolean and two ints, with
 * its result and label.
 */
package app.sync2;

import com.evvonia.domain.model.Provider;
import com.evvonia.domain.model.SyncMetadata;

import java.util.List;
import java.util.Set;

/**
 * Continuation for {@link CatalogSource#updateSyncMetadata}.
 */
public final class SyncMetadataContinuation extends R7.c_2 {

    public Provider L$0;
    public a8.c_2 L$1;
    public SyncMetadata L$2;
    public List L$3;
    public Set L$4;
    public SyncMetadata L$5;
    public long J$0;
    public long J$1;
    public long J$2;
    public boolean Z$0;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;

    public final CatalogSource this$0;

    public SyncMetadataContinuation(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters with null, null, 0L, false and null, then this object as the sixth argument.
        return this.this$0.updateSyncMetadata(null, null, 0L, false, null, this);
    }
}
