/*
 * Holds the locals of CatalogSource.syncProviderSettings across suspensions: a Provider, several
 * strings, boxed Integers and Longs, a ProgressListener, a long and two flags.
 */
package app.sync2;

import com.evvonia.domain.model.Provider;

public final class ProviderSettingsSyncStepCont extends R7.c_2 {
    public int label;
    public Provider L$0;
    public String L$1;
    public Long L$2;
    public String L$3;
    public Integer L$4;
    public Integer L$5;
    public String L$6;
    public Long L$7;
    public ProgressListener L$8;
    public String L$9;
    public long J$0;
    public boolean Z$0;
    public boolean Z$1;
    public Object result;
    public final CatalogSource owner;

    public ProviderSettingsSyncStepCont(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.owner = catalogSource;
    }

    /**
     * Calls syncProviderSettings again with nulls, 0L, false and this, after storing the resumed
     * value and setting label's top bit.
     */
    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.syncProviderSettings(null, null, 0L, null, null, null, null, null, false, null, false, null, null, this);
    }
}
