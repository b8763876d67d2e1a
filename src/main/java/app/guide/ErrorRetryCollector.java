package app.guide;

import app.playback.LoadResult;
import app.livepreview.LivePreviewHandoffSession;

public final class ErrorRetryCollector extends R7.i implements a8.e_2 {
    public Object state;

    public final LiveTvViewModel repository;
    public final LivePreviewHandoffSession request;
    public final long sourceId;

    public ErrorRetryCollector(LiveTvViewModel liveTvRepository, long sourceId, LivePreviewHandoffSession request, P7.c_2 $completion) {
        this.repository = liveTvRepository;
        this.sourceId = sourceId;
        this.request = request;
        super(2, $completion);
    }

    /**
     * h builds a fresh instance through p, which stores the LoadResult in state, and then runs w
     * on it at once.
     */
    @Override
    public final Object h(Object obj, Object obj2) {
        LoadResult loadResult = (LoadResult) obj;
        ErrorRetryCollector collector = (ErrorRetryCollector) p((P7.c_2) obj2, loadResult);
        collector.w(L7.A_2.a);
        return L7.A_2.a;
    }

    @Override
    public final P7.c_2 p(P7.c_2 $completion, Object obj) {
        ErrorRetryCollector collector = new ErrorRetryCollector(this.repository, this.sourceId, this.request, $completion);
        collector.state = obj;
        return collector;
    }

    @Override
    public final Object w(Object obj) {
        LoadResult loadResult = (LoadResult) this.state;
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);

        // Results for a source or channel that is no longer the current selection are dropped.
        if (!LiveTvViewModel.isCurrentSelection(this.repository, this.sourceId, this.request.channelId)) {
            return L7.Unit_placeholder();
        }

        // Only set the preview error message when none is shown yet.
        if (loadResult == LoadResult.ERROR && ((EpgUiState) this.repository.filterState.getValue()).previewErrorMessage == null) {
            o8.i0_2 collector = this.repository.filterState;
            Object obj2;
            // The new state is rebuilt from the latest value and offered to h again until h
            // accepts it. The trailing masks Integer.MAX_VALUE and 1 leave only slot 32, the
            // message, unset.
            while (!collector.h(obj2 = collector.getValue(), EpgUiState.copy(
                (EpgUiState) obj2,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                false,
                null,
                null,
                0,
                false,
                null,
                null,
                null,
                false,
                false,
                null,
                0,
                0,
                0,
                null,
                false,
                0L,
                0L,
                0L,
                null,
                null,
                false,
                null,
                false,
                this.repository.application.getString(2131821236),
                null,
                Integer.MAX_VALUE,
                1))) {
            }
        }
        return L7.A_2.a;
    }
}
