/*
 * Holds the saved state of a suspended CatalogSource.syncProviderMetadata call, including a
 * Provider, a List, a SyncMetadata and a String, plus one boolean, three longs, the last result
 * and the label.
 */
package app.sync2;

import com.evvonia.domain.model.Provider;
import com.evvonia.domain.model.SyncMetadata;

import java.util.List;

/**
 * Continuation for {@link CatalogSource#syncProviderMetadata}.
 */
public final class ProviderMetadataSyncContinuation2 extends R7.c_2 {

    public Provider L$0;
    public a8.c_2 L$1;
    public List L$2;
    public SyncMetadata L$3;
    public Object L$4;
    /**
     * L$5 and L$6 are slots separate from this$0 and L$0, and this class does not set them.
     */
    public CatalogSource L$5;
    public Provider L$6;
    public String L$7;
    public boolean Z$0;
    public long J$0;
    public long J$1;
    public long J$2;
    public Object result;
    public int label;

    public final CatalogSource this$0;

    public ProviderMetadataSyncContinuation2(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Static call: the owner goes first, then null, false, null and this object.
        return CatalogSource.syncProviderMetadata(this.this$0, null, false, null, this);
    }
}
