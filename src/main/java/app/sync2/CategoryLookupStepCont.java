/*
 * Carries CatalogSource.lookupCategories across suspensions, keeping a ContentType, a
 * StalkerClient, a list, a collection with its iterator, one more object and two ints.
 */
package app.sync2;

import com.evvonia.data.remote.stalker.StalkerClient;
import com.evvonia.domain.model.ContentType;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CategoryLookupStepCont extends R7.c_2 {
    public ContentType L$0;
    public StalkerClient L$1;
    public List L$2;
    public Collection L$3;
    public Iterator L$4;
    public Object L$5;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final CatalogSource owner;

    public CategoryLookupStepCont(CatalogSource catalogSource, R7.c_2 continuation) {
        super(continuation);
        this.owner = catalogSource;
    }

    /**
     * Whatever lookupCategories returns, including a suspended result, is handed straight back to
     * the caller.
     */
    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.lookupCategories(null, null, null, this);
    }
}
