/*
 * Two longs and an int kept for the static CatalogSource.runServiceSync. w stores the resumed
 * value, flags label and calls runServiceSync with the owner, 0L, null and this.
 */
package app.sync2;

public final class ServiceStepCont extends R7.c_2 {
    public long J$0;
    public long J$1;
    public int I$0;
    public Object result;
    public int label;
    public final CatalogSource owner;

    public ServiceStepCont(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.owner = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return CatalogSource.runServiceSync(owner, 0L, null, this);
    }
}
