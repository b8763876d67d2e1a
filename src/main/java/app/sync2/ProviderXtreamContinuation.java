/*
 * Holds the Provider, XtreamApi, SyncContext and String of a suspended
 * CatalogSyncer.syncXtreamProvider call, with its result and label. w records the result, sets
 * label's sign bit and calls syncXtreamProvider(null, null, null, this).
 */
package app.sync2;

import com.evvonia.data.remote.xtream.XtreamApi;
import com.evvonia.domain.model.Provider;

/**
 * Continuation for {@link CatalogSyncer#syncXtreamProvider}.
 */
public final class ProviderXtreamContinuation extends R7.c_2 {

    public Provider L$0;
    public XtreamApi L$1;
    public SyncContext L$2;
    public String L$3;
    public Object result;
    public int label;

    public final CatalogSyncer this$0;

    public ProviderXtreamContinuation(CatalogSyncer catalogSyncer, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = catalogSyncer;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncXtreamProvider(null, null, null, this);
    }
}
