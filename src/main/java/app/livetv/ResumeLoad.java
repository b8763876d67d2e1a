/*
 * Reacts to one emitted PlayerState during a preview handoff. create stores the emitted value in
 * result of a fresh instance, and invokeSuspend reads it back. It checks that the handoff is still
 * the current session, that the value is ERROR and that errorMessage is null. Only then does it
 * write a string from the view model's context into the state, using a compare-and-set retry loop.
 */
package app.livetv;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.livepreview.LivePreviewHandoffSession;
import app.playback.PlayerState;

/**
 * Handles a PlayerState for one handoff. The handoff is identified by the generation stored in
 * requestId and by the request's channel.
 */
public final class ResumeLoad extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final LiveTvViewModel repo;
    /**
     * Generation number of the handoff, passed with the request's channel id to isCurrentSession.
     */
    public final long requestId;
    public final LivePreviewHandoffSession request;

    public ResumeLoad(LiveTvViewModel liveTvViewModel, long generation, LivePreviewHandoffSession request, Continuation continuation) {
        super(2, continuation);
        this.repo = liveTvViewModel;
        this.requestId = generation;
        this.request = request;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The emitted PlayerState is stored in result by p and read back by w.
        ResumeLoad load = (ResumeLoad) create((PlayerState) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        load.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        LivePreviewHandoffSession request = this.request;
        ResumeLoad load = new ResumeLoad(this.repo, this.requestId, request, continuation);
        // Each emission gets its own instance holding that value, so separate runs never share one
        // result field.
        load.result = value;
        return load;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        PlayerState loadResult = (PlayerState) this.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        LivePreviewHandoffSession request = this.request;
        LiveTvViewModel liveTvViewModel = this.repo;
        // report a failed load only for the current session and only if no error is shown yet
        if (LiveTvViewModel.isCurrentSession(liveTvViewModel, this.requestId, request.getChannelId()) && loadResult == PlayerState.ERROR && ((LiveTvUiState) liveTvViewModel.state.getValue()).errorMessage == null) {
            MutableStateFlow stateFlow = liveTvViewModel.state;
            // compareAndSet fails if another writer replaced the state after getValue, and the
            // loop then rebuilds the copy from the newer value, so that other write is kept.
            while (true) {
                Object current = stateFlow.getValue();
                // The text comes from a string resource looked up through the view model's
                // context.
                Object updated = LiveTvUiState.copy$default((LiveTvUiState) current, null, null, null, false, null, null, false, null, null, null, null, null, null, false, false, false, false, false, null, null, null, null, null, false, null, null, null, false, null, null, false, null, 0, null, null, null, null, false, null, null, null, null, false, liveTvViewModel.context.getString(2131821236), null, 0, 0, -1, 122879);
                if (stateFlow.compareAndSet(current, updated)) {
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
