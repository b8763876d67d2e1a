/*
 * State kept while CatalogSource.syncCatchup is suspended; w saves the resumed value, sets label's
 * top bit and calls syncCatchup back with this object.
 */
package app.sync2;

public final class CatchupStepCont extends R7.c_2 {
    public long J$0;
    public String L$0;
    public Object result;
    public int label;
    public final CatalogSource owner;

    public CatchupStepCont(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.owner = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.syncCatchup(0L, null, this);
    }
}
