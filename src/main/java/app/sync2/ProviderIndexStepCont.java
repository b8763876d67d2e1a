/*
 * State kept by the static CatalogSource.syncProviderIndex while suspended: a Provider, an a8.c_2,
 * a u8.d_2, a u8.f_2 and two ints. w calls that method back with the owner, two nulls and this.
 */
package app.sync2;

import com.evvonia.domain.model.Provider;

public final class ProviderIndexStepCont extends R7.c_2 {
    public Provider L$0;
    public a8.c_2 L$1;
    public u8.d_2 L$2;
    public u8.f_2 L$3;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final CatalogSource owner;

    public ProviderIndexStepCont(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.owner = catalogSource;
    }

    @Override
    public final Object w(final Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CatalogSource.syncProviderIndex(owner, null, null, this);
    }
}
