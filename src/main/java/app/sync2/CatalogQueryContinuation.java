/*
 * Carries the saved slots of a suspended CatalogSource.queryCatalog call (two longs and a Set),
 * its last result and its label. w records the result and re-enters queryCatalog with this object.
 */
package app.sync2;

import java.util.Set;

/**
 * Continuation for {@link CatalogSource#queryCatalog}.
 */
public final class CatalogQueryContinuation extends R7.c_2 {

    public long J$0;
    public long J$1;
    public Set L$0;
    public Object result;
    public int label;

    public final CatalogSource this$0;

    public CatalogQueryContinuation(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.queryCatalog(0L, 0L, null, this);
    }
}
