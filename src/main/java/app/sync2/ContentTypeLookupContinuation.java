/*
 * Holds the three longs and the ContentType of a suspended CatalogSource.lookupContentType call,
 * along with its result and label. w records the result and re-enters lookupContentType.
 */
package app.sync2;

import com.evvonia.domain.model.ContentType;

/**
 * Continuation for {@link CatalogSource#lookupContentType}.
 */
public final class ContentTypeLookupContinuation extends R7.c_2 {

    public long J$0;
    public long J$1;
    public long J$2;
    public ContentType L$0;
    public Object result;
    public int label;

    public final CatalogSource this$0;

    public ContentTypeLookupContinuation(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // This object goes third and null goes fourth in lookupContentType's argument list.
        return this.this$0.lookupContentType(0L, 0L, this, null);
    }
}
