/*
 * Saves the three longs, the ContentType and the int of a suspended CatalogSource.syncContentType
 * call, with its result and label. w records the result, sets label's sign bit and calls
 * syncContentType again.
 */
package app.sync2;

import com.evvonia.domain.model.ContentType;

/**
 * Continuation for {@link CatalogSource#syncContentType}.
 */
public final class ContentTypeSyncContinuation2 extends R7.c_2 {

    public long J$0;
    public long J$1;
    public long J$2;
    public ContentType L$0;
    public int I$0;
    public Object result;
    public int label;

    public final CatalogSource this$0;

    public ContentTypeSyncContinuation2(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // As in lookupContentType, this object is the third argument, not the last.
        return this.this$0.syncContentType(0L, 0L, this, null);
    }
}
