/*
 * Holds the many locals of CatalogSource.runFullSync while it is suspended. These are a provider,
 * StalkerClient, ContentType, CategoryEntity, XtreamIndexJobEntity, lists, two sets with an
 * iterator, several objects, a Boolean, eight ints, three longs and a flag.
 */
package app.sync2;

import com.evvonia.data.local.entity.CategoryEntity;
import com.evvonia.data.local.entity.XtreamIndexJobEntity;
import com.evvonia.data.remote.stalker.StalkerClient;
import com.evvonia.domain.model.ContentType;
import com.evvonia.domain.model.Provider;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class FullSyncStepCont extends R7.c_2 {
    public Object L$14;
    public Object L$15;
    public Object L$16;
    public Boolean L$17;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public int I$4;
    public int I$5;
    public int I$6;
    public int I$7;
    public long J$0;
    public long J$1;
    public long J$2;
    public boolean Z$0;
    public Object result;
    public int label;
    public Provider L$0;
    public StalkerClient L$1;
    public ContentType L$2;
    public CategoryEntity L$3;
    public List L$4;
    public XtreamIndexJobEntity L$5;
    public a8.c_2 L$6;
    public Set L$7;
    public Set L$8;
    public Iterator L$9;
    public Object L$10;
    public Object L$11;
    public Object L$12;
    public Object L$13;
    public final CatalogSource owner;

    public FullSyncStepCont(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.owner = catalogSource;
    }

    /**
     * Only result and label are written here. The other fields keep their values when runFullSync
     * is called again with null and zero arguments and this object.
     */
    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.runFullSync(null, null, null, null, null, 0, null, null, this);
    }
}
