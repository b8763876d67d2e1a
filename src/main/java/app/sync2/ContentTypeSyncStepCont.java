/*
 * State kept by CatalogSource.syncContentType across suspensions: two longs, a ContentType and an
 * int. w saves the resumed value, sets label's top bit and re-enters syncContentType with this.
 */
package app.sync2;

import com.evvonia.domain.model.ContentType;

public final class ContentTypeSyncStepCont extends R7.c_2 {
    public long J$0;
    public long J$1;
    public ContentType L$0;
    public int I$0;
    public Object result;
    public int label;
    public final CatalogSource owner;

    public ContentTypeSyncStepCont(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.owner = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.syncContentType(0L, null, 0, 0L, this);
    }
}
