/*
 * Saved state for CatalogSource.syncStagedItems: two longs, an ArrayList and a list. w records the
 * resumed value, sets label's top bit and re-enters syncStagedItems with this ahead of a null last
 * argument.
 */
package app.sync2;

import java.util.ArrayList;
import java.util.List;

public final class StagedItemsStepCont extends R7.c_2 {
    public long J$0;
    public long J$1;
    public ArrayList L$0;
    public List L$1;
    public Object result;
    public int label;
    public final CatalogSource owner;

    public StagedItemsStepCont(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.owner = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.syncStagedItems(0L, 0L, this, null);
    }
}
