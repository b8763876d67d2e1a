/*
 * Carries the saved state of a suspended CatalogSource.syncProviderCatalog call: references that
 * include a Provider, a List, an XtreamApi and a W5.a_2 value, two longs, two booleans, two ints,
 * the last result and the label.
 */
package app.sync2;

import com.evvonia.data.remote.xtream.XtreamApi;
import com.evvonia.domain.model.Provider;

import java.util.List;

/**
 * Continuation for {@link CatalogSource#syncProviderCatalog}.
 */
public final class ProviderCatalogContinuation2 extends R7.c_2 {

    public Provider L$0;
    public a8.c_2 L$1;
    public List L$2;
    public XtreamApi L$3;
    public Object L$4;
    public Object L$5;
    public W5.a_2 L$6;
    public long J$0;
    public long J$1;
    public boolean Z$0;
    public boolean Z$1;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;

    public final CatalogSource this$0;

    public ProviderCatalogContinuation2(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // syncProviderCatalog is static, so the owning source is passed first, then null, null and
        // this object.
        return CatalogSource.syncProviderCatalog(this.this$0, null, null, this);
    }
}
