package app.series;

import com.evvonia.domain.model.Result;
import com.evvonia.domain.model.Series;

/**
 * Holds the locals of fetchSeries, from the id and result to the entry and index, while it is
 * suspended.
 */
public final class FetchContinuation extends R7.c_2 {
    public long savedId;
    public Result savedResult;
    public l8.D_2 savedHandle;
    public o8.i0_2 savedFlow;
    public Object savedValue;
    public Series savedSeries;
    public SeriesEntry savedEntry;
    public int savedIndex;
    public Object result;
    public int label;
    public final EpisodeDetailViewModel viewModel;

    public FetchContinuation(EpisodeDetailViewModel episodeDetailViewModel, R7.c_2 continuation) {
        super(continuation);
        this.viewModel = episodeDetailViewModel;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetchSeries with 0L and this continuation. label's sign bit marks the call as
        // a resumption.
        return EpisodeDetailViewModel.fetchSeries(this.viewModel, 0L, this);
    }
}
