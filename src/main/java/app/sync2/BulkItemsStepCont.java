/*
 * Holds the state that CatalogSource.syncBulkItems keeps across a suspension: two longs, two
 * ArrayLists, the resumed value and a label.
 */
package app.sync2;

import java.util.ArrayList;

public final class BulkItemsStepCont extends R7.c_2 {
    public long J$0;
    public long J$1;
    public ArrayList L$0;
    public ArrayList L$1;
    public Object result;
    public int label;
    public final CatalogSource owner;

    public BulkItemsStepCont(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.owner = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        // Setting the sign bit makes label negative. For example, 1 becomes -2147483647.
        label |= Integer.MIN_VALUE;
        return owner.syncBulkItems(0L, 0L, this, null);
    }
}
