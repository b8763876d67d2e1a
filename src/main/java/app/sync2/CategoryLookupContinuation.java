/*
 * Stores the long, ContentType, Integer and boolean slots of a suspended
 * CatalogSource.lookupCategories call, with its result and label. w saves the result, sets label's
 * sign bit and calls lookupCategories again with this object.
 */
package app.sync2;

import com.evvonia.domain.model.ContentType;

/**
 * Continuation for {@link CatalogSource#lookupCategories}.
 */
public final class CategoryLookupContinuation extends R7.c_2 {

    public long J$0;
    public ContentType L$0;
    public Integer L$1;
    public boolean Z$0;
    public Object result;
    public int label;

    public final CatalogSource this$0;

    public CategoryLookupContinuation(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.lookupCategories(0L, null, false, null, this);
    }
}
