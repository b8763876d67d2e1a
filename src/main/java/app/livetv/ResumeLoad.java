package app.livetv;

import app.livepreview.LivePreviewHandoffSession;
import app.playback.LoadResult;

/**
 * Handles a LoadResult for one handoff. The handoff is identified by the generation stored in
 * requestId and by the request's channel.
 */
public final class ResumeLoad extends R7.i implements a8.e_2 {
    public Object result;
    public final LiveTvViewModel repo;
    public final long requestId;
    public final LivePreviewHandoffSession request;

    public ResumeLoad(LiveTvViewModel liveTvViewModel, long generation, LivePreviewHandoffSession request, P7.c_2 continuation) {
        this.repo = liveTvViewModel;
        this.requestId = generation;
        this.request = request;
        super(2, continuation);
    }

    @Override
    public final Object h(Object value, Object continuation) {
        // The emitted LoadResult is stored in result by p and read back by w.
        ResumeLoad load = (ResumeLoad) p((P7.c_2) continuation, (LoadResult) value);
        L7.A_2 unit = L7.A_2.a;
        load.w(unit);
        return unit;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object value) {
        LivePreviewHandoffSession request = this.request;
        ResumeLoad load = new ResumeLoad(this.repo, this.requestId, request, continuation);
        load.result = value;
        return load;
    }

    @Override
    public final Object w(Object object) {
        LoadResult loadResult = (LoadResult) this.result;
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(object);
        LivePreviewHandoffSession request = this.request;
        LiveTvViewModel liveTvViewModel = this.repo;
        // report a failed load only for the current session and only if no error is shown yet
        if (LiveTvViewModel.isCurrentSession(liveTvViewModel, this.requestId, request.channel) && loadResult == LoadResult.ERROR && ((CategoryUiState) liveTvViewModel.state.getValue()).errorMessage == null) {
            o8.i0_2 stateFlow = liveTvViewModel.state;
            while (true) {
                Object current = stateFlow.getValue();
                // Only the error message changes. Its text comes from a string resource, so it
                // follows the device language.
                Object updated = CategoryUiState.copy((CategoryUiState) current, null, null, null, false, null, null, false, null, null, null, null, null, null, false, false, false, false, false, null, null, null, null, null, false, null, null, null, false, null, null, false, null, 0, null, null, null, null, false, null, null, null, null, false, liveTvViewModel.context.getString(2131821236), null, 0, 0, -1, 122879);
                if (stateFlow.h(current, updated)) {
                    break;
                }
            }
        }
        return L7.A_2.a;
    }
}
