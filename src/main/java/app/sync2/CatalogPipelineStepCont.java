/*
 * Keeps the progress of AppDependencies.syncCatalogPipeline between suspensions: a provider,
 * lists, two linked maps, an iterator, a ProgressTracker, a string and three ints.
 */
package app.sync2;

import app.core.AppDependencies;
import app.progress.ProgressTracker;
import com.evvonia.domain.model.Provider;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class CatalogPipelineStepCont extends R7.c_2 {
    public int label;
    public Provider L$0;
    public List L$1;
    public a8.e_2 L$2;
    public a8.f_2 L$3;
    public List L$4;
    public LinkedHashMap L$5;
    public Iterator L$6;
    public ProgressTracker L$7;
    public String L$8;
    public LinkedHashMap L$9;
    public int I$0;
    public int I$1;
    public int I$2;
    public Object result;
    public final AppDependencies owner;

    public CatalogPipelineStepCont(AppDependencies appDependencies, R7.c_2 continuation) {
        super(continuation);
        this.owner = appDependencies;
    }

    /**
     * Stores the value it was resumed with and sets the top bit of label. It then calls
     * syncCatalogPipeline again with null arguments and this object, returning whatever that call
     * returns.
     */
    @Override
    public final Object w(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return owner.syncCatalogPipeline(null, null, null, null, this);
    }
}
