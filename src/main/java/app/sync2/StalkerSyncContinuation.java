/*
 * Carries the saved state of a suspended CatalogSource.syncStalkerProvider call: seven ints, seven
 * references including a Provider, a List and a StalkerApi, two booleans, five longs, the last
 * result and the label.
 */
package app.sync2;

import com.evvonia.data.remote.stalker.StalkerApi;
import com.evvonia.domain.model.Provider;

import java.util.List;

/**
 * Continuation for {@link CatalogSource#syncStalkerProvider}.
 */
public final class StalkerSyncContinuation extends R7.c_2 {

    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public int I$4;
    public int I$5;
    public int I$6;
    public Provider L$0;
    public a8.c_2 L$1;
    public List L$2;
    public StalkerApi L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public boolean Z$0;
    public boolean Z$1;
    public long J$0;
    public long J$1;
    public long J$2;
    public long J$3;
    public long J$4;
    public Object result;
    public int label;

    public final CatalogSource this$0;

    public StalkerSyncContinuation(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null, false, null, false and then this object. label's low bits survive
        // the sign-bit OR, so label 3 becomes 0x80000003.
        return this.this$0.syncStalkerProvider(null, false, null, false, this);
    }
}
