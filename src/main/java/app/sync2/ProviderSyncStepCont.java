/*
 * Resume state for CatalogSource.syncProviderStreams: a Provider, an XtreamMapper, a list, an
 * a8.c_2, a long and an int.
 */
package app.sync2;

import com.evvonia.data.remote.xtream.XtreamMapper;
import com.evvonia.domain.model.Provider;

import java.util.List;

public final class ProviderSyncStepCont extends R7.c_2 {
    public Provider L$0;
    public XtreamMapper L$1;
    public List L$2;
    public a8.c_2 L$3;
    public long J$0;
    public int I$0;
    public Object result;
    public int label;
    public final CatalogSource owner;

    public ProviderSyncStepCont(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.owner = catalogSource;
    }

    /**
     * Only result and label are updated before syncProviderStreams is entered again with this
     * object, and its return value is passed through.
     */
    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.syncProviderStreams(null, null, 0L, null, null, this);
    }
}
