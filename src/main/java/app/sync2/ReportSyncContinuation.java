/*
 * Stores the Provider, two Lists, V5.r_2 value, long, boolean and int of a suspended
 * CatalogSource.reportSync call, along with its result and label. w saves the result, sets label's
 * sign bit and calls reportSync(null, 0L, null, this).
 */
package app.sync2;

import com.evvonia.domain.model.Provider;

import java.util.List;

/**
 * Continuation for {@link CatalogSource#reportSync}.
 */
public final class ReportSyncContinuation extends R7.c_2 {

    public Provider L$0;
    public a8.c_2 L$1;
    public List L$2;
    public List L$3;
    public V5.r_2 L$4;
    public long J$0;
    public boolean Z$0;
    public int I$0;
    public Object result;
    public int label;

    public final CatalogSource this$0;

    public ReportSyncContinuation(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.reportSync(null, 0L, null, this);
    }
}
