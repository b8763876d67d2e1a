/*
 * Keeps a long, a LiveCatalogRequest, an a8.c_2 and a boxed Long for
 * AppDependencies.syncLiveCatalog. w saves the resumed value, sets label's top bit and calls
 * syncLiveCatalog again with this.
 */
package app.sync2;

import app.core.AppDependencies;

public final class LiveCatalogSyncStepCont extends R7.c_2 {
    public long J$0;
    public LiveCatalogRequest L$0;
    public a8.c_2 L$1;
    public Long L$2;
    public Object result;
    public int label;
    public final AppDependencies owner;

    public LiveCatalogSyncStepCont(AppDependencies appDependencies, R7.c_2 continuation) {
        super(continuation);
        this.owner = appDependencies;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.syncLiveCatalog(0L, null, null, this);
    }
}
