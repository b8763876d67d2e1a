/*
 * Keeps the many saved values of a suspended CatalogSource.runFullSync call, along with its last
 * result and label. w stores the value it receives, sets label's sign bit and calls runFullSync
 * again with null, null, null, 0 and null, followed by this object.
 */
package app.sync2;

import com.evvonia.data.local.entity.CategoryEntity;
import com.evvonia.data.remote.stalker.StalkerApi;
import com.evvonia.domain.model.ContentType;
import com.evvonia.domain.model.Provider;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Continuation for {@link CatalogSource#runFullSync}.
 */
public final class FullSyncContinuation extends R7.c_2 {

    /**
     * L$0 through L$24 are 25 reference slots, among them a Provider, a StalkerApi, a ContentType,
     * a Throwable, an Iterator, a HydrationData and two CategoryEntity values; this class neither
     * reads nor writes them.
     */
    public Provider L$0;
    public StalkerApi L$1;
    public ContentType L$2;
    public a8.c_2 L$3;
    public List L$4;
    public List L$5;
    public CategoryEntity L$6;
    public Object L$7;
    public Object L$8;
    public Map L$9;
    public Throwable L$10;
    public Map L$11;
    public Object L$12;
    public Set L$13;
    public Map L$14;
    public Object L$15;
    public Object L$16;
    public Object L$17;
    public Iterator L$18;
    public Object L$19;
    public CategoryEntity L$20;
    public Long L$21;
    public Object L$22;
    public HydrationData L$23;
    public String L$24;
    /**
     * Eighteen int slots, I$0 to I$17, come next, followed by five long slots, J$0 to J$4.
     */
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public int I$4;
    public int I$5;
    public int I$6;
    public int I$7;
    public int I$8;
    public int I$9;
    public int I$10;
    public int I$11;
    public int I$12;
    public int I$13;
    public int I$14;
    public int I$15;
    public int I$16;
    public int I$17;
    public long J$0;
    public long J$1;
    public long J$2;
    public long J$3;
    public long J$4;
    public Object result;
    public int label;

    public final CatalogSource this$0;

    public FullSyncContinuation(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.this$0 = catalogSource;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        // Label 5 would become 0x80000005, since only the sign bit changes.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runFullSync(null, null, null, 0, null, this);
    }
}
