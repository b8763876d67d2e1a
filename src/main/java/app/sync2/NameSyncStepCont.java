/*
 * Saved locals of CatalogSource.syncNames: two longs, a ContentType, a string and an int.
 */
package app.sync2;

import com.evvonia.domain.model.ContentType;

public final class NameSyncStepCont extends R7.c_2 {
    public long J$0;
    public long J$1;
    public ContentType L$0;
    public String L$1;
    public int I$0;
    public Object result;
    public int label;
    public final CatalogSource owner;

    public NameSyncStepCont(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.owner = catalogSource;
    }

    /**
     * Re-enters syncNames with zeros, nulls and this object once the resumed value is stored and
     * label is flagged.
     */
    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.syncNames(0L, null, 0, null, 0L, this);
    }
}
