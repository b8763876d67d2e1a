/*
 * Keeps the locals of CatalogSource.syncSettings while suspended: two longs, two strings, seven
 * boxed Integers, four boxed Longs, another string and a flag.
 */
package app.sync2;

public final class SettingsSyncStepCont extends R7.c_2 {
    public Long L$12;
    public String L$13;
    public boolean Z$0;
    public Object result;
    public int label;
    public long J$0;
    public long J$1;
    public String L$0;
    public String L$1;
    public Integer L$2;
    public Integer L$3;
    public Integer L$4;
    public Integer L$5;
    public Integer L$6;
    public Integer L$7;
    public Integer L$8;
    public Long L$9;
    public Long L$10;
    public Long L$11;
    public final CatalogSource owner;

    public SettingsSyncStepCont(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.owner = catalogSource;
    }

    /**
     * Stores the resumed value and sets label's top bit. It then calls syncSettings again with
     * zeros, nulls, false and this, returning its result.
     */
    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.syncSettings(0L, null, null, 0L, null, null, null, null, null, null, null, null, null, false, null, null, null, this);
    }
}
