/*
 * Reacts to each PlayerState of a live preview, building a fresh instance per value. It checks
 * whether the view model still treats sourceId and the request's channel as its current preview.
 * If so and the state is ERROR, it writes an error string into filterState, unless a message is
 * already there. Any other state, or a preview that is no longer current, leaves filterState
 * untouched.
 */
package app.guide;

import app.playback.PlayerState;
import app.livepreview.LivePreviewHandoffSession;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ErrorRetryCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The PlayerState being handled, set by create; an instance built directly by the constructor
     * leaves it null.
     */
    public Object state;

    public final LiveTvViewModel repository;
    public final LivePreviewHandoffSession request;
    public final long sourceId;

    /**
     * super(2, ...) gives the lambda an arity of two: the PlayerState and the continuation.
     */
    public ErrorRetryCollector(LiveTvViewModel liveTvRepository, long sourceId, LivePreviewHandoffSession request, Continuation $completion) {
        super(2, $completion);
        this.repository = liveTvRepository;
        this.sourceId = sourceId;
        this.request = request;
    }

    /**
     * invoke builds a fresh instance through create, which stores the PlayerState in state, and then runs invokeSuspend
     * on it at once.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlayerState loadResult = (PlayerState) obj;
        ErrorRetryCollector collector = (ErrorRetryCollector) create(loadResult, (Continuation) obj2);
        // The result is not returned. invokeSuspend makes no suspending call, so it finishes
        // before invoke returns.
        collector.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation $completion) {
        ErrorRetryCollector collector = new ErrorRetryCollector(this.repository, this.sourceId, this.request, $completion);
        collector.state = obj;
        return collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PlayerState loadResult = (PlayerState) this.state;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failed Result; invoke passes Unit, so that path does
        // not fire from there.
        ResultKt.throwOnFailure(obj);

        // Stale emissions are dropped: when this source and channel are no longer the current
        // preview, nothing is written.
        if (!this.repository.isCurrentPreview(this.sourceId, this.request.getChannelId())) {
            return Unit.INSTANCE;
        }

        // Only set the preview error message when none is shown yet.
        if (loadResult == PlayerState.ERROR && ((EpgUiState) this.repository.filterState.getValue()).previewErrorMessage == null) {
            MutableStateFlow collector = this.repository.filterState;
            Object obj2;
            // The new state is rebuilt from the latest value and offered to compareAndSet again until it
            // accepts it. The trailing masks Integer.MAX_VALUE and 1 leave only slot 32, the
            // message, unset.
            while (!collector.compareAndSet(obj2 = collector.getValue(), EpgUiState.copy(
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
        return Unit.INSTANCE;
    }
}
