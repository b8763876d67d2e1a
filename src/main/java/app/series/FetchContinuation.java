/*
 * Holds the suspended state of EpisodeDetailViewModel.fetchSeries. The saved fields keep its
 * locals across suspension: an id, a result, a job, a state flow, a value, a series, an entry and
 * an index. label records where to resume, and invokeSuspend re-enters fetchSeries with this
 * object.
 */
package app.series;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.Job;

import com.evvonia.domain.model.Result;
import com.evvonia.domain.model.Series;

public final class FetchContinuation extends ContinuationImpl {
    public long savedId;
    public Result savedResult;
    public Job savedHandle;
    public MutableStateFlow savedFlow;
    public Object savedValue;
    public Series savedSeries;
    public SeriesEntry savedEntry;
    public int savedIndex;
    public Object result;
    public int label;
    public final EpisodeDetailViewModel viewModel;

    public FetchContinuation(EpisodeDetailViewModel episodeDetailViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = episodeDetailViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption rather than a first call. The lower
        // bits of label stay intact for fetchSeries to read.
        this.label |= Integer.MIN_VALUE;
        return EpisodeDetailViewModel.fetchSeries(this.viewModel, 0L, this);
    }
}
