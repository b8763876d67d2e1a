/*
 * Holds the suspended state of SeriesViewModel.syncState. The saved fields keep a SyncData, a
 * string, a set, two lists, a value and a view model across suspension, and label marks the resume
 * point. w re-enters syncState with this object and a null second argument.
 */
package app.series;

import java.util.List;
import java.util.Set;

public final class StateSyncContinuation extends R7.c_2 {
    public SyncData savedData;
    public String savedText;
    public Set savedSet;
    public List savedList;
    public List savedOtherList;
    public Object savedValue;
    public SeriesViewModel savedViewModel;
    public Object result;
    public int label;
    public final SeriesViewModel viewModel;

    public StateSyncContinuation(SeriesViewModel seriesViewModel, R7.c_2 continuation) {
        super(continuation);
        this.viewModel = seriesViewModel;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SeriesViewModel.syncState(this.viewModel, null, this);
    }
}
