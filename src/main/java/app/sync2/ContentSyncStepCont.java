/*
 * Resume state for CatalogSource.fetchContentItems, keeping a Provider, an XtreamMapper, a
 * ContentType, a CatalogSource, an object, a long and an int.
 */
package app.sync2;

import com.evvonia.data.remote.xtream.XtreamMapper;
import com.evvonia.domain.model.ContentType;
import com.evvonia.domain.model.Provider;

public final class ContentSyncStepCont extends R7.c_2 {
    public Provider L$0;
    public XtreamMapper L$1;
    public ContentType L$2;
    public CatalogSource L$3;
    public Object L$4;
    public long J$0;
    public int I$0;
    public Object result;
    public int label;
    public final CatalogSource owner;

    public ContentSyncStepCont(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.owner = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        obj = owner.fetchContentItems(null, null, null, null, 0L, null, ContentSyncStepCont.this);
        // A suspended marker passes through unchanged. Any other value, null included, is wrapped
        // in a new L7.n_2 before being returned.
        if (obj == Q7.a_2.COROUTINE_SUSPENDED) return Q7.a_2.COROUTINE_SUSPENDED;
        return new L7.n_2(obj);
    }
}
