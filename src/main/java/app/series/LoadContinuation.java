/*
 * Holds suspended state for FilteredCategoryFlow. The fields keep a collector and three ints
 * across suspension, and label records the resume point. w re-enters the flow's o method with this
 * object.
 */
package app.series;

import app.browse.FilteredCategoryFlow;

public final class LoadContinuation extends R7.c_2 {
    public Object result;
    public int label;
    public o8.i collector;
    public int savedInt;
    public int savedInt2;
    public int savedInt3;
    public final FilteredCategoryFlow flow;

    public LoadContinuation(FilteredCategoryFlow filteredCategoryFlow, P7.c_2 continuation) {
        super(continuation);
        this.flow = filteredCategoryFlow;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.o(null, this);
    }
}
