/*
 * Resume state for CatalogSyncer.runPipeline: a Provider, an XtreamMapper, SyncMetadata, a set, an
 * a8.c_2, a ProgressListener, a SyncSession, three lists, a FetchStrategy, a flag and an int.
 */
package app.sync2;

import com.evvonia.data.remote.xtream.XtreamMapper;
import com.evvonia.domain.model.Provider;
import com.evvonia.domain.model.SyncMetadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class PipelineStepCont extends R7.c_2 {
    public int label;
    public Provider L$0;
    public XtreamMapper L$1;
    public SyncMetadata L$2;
    public Set L$3;
    public a8.c_2 L$4;
    public ProgressListener L$5;
    public SyncSession L$6;
    public List L$7;
    public ArrayList L$8;
    public List L$9;
    public FetchStrategy L$10;
    public boolean Z$0;
    public int I$0;
    public Object result;
    public final CatalogSyncer owner;

    public PipelineStepCont(CatalogSyncer catalogSyncer, R7.c_2 continuation) {
        super(continuation);
        this.owner = catalogSyncer;
    }

    /**
     * Saves the resumed value and sets the top bit of label. It then re-enters runPipeline with
     * nulls, false and this, passing its return value back.
     */
    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.runPipeline(null, null, null, null, null, null, false, null, this);
    }
}
