/*
 * Holds the Set and the List of a suspended CatalogSource.resolveIds call, plus its result and
 * label. w stores the result, sets label's sign bit and calls resolveIds(0L, null, null, this).
 */
package app.sync2;

import java.util.List;
import java.util.Set;

/**
 * Continuation for {@link CatalogSource#resolveIds}.
 */
public final class SetListContinuation extends R7.c_2 {

    public Set L$0;
    public List L$1;
    public Object result;
    public int label;

    public final CatalogSource this$0;

    public SetListContinuation(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveIds(0L, null, null, this);
    }
}
