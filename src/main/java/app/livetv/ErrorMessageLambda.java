/*
 * Suspend lambda given each player state, plus the channel and view model it belongs to. create
 * stores the incoming state in a field, and invokeSuspend turns it into a loading flag and
 * optional error text. It writes them to the shared state flow with a compareAndSet loop.
 */
package app.livetv;

import kotlin.ResultKt;
import kotlin.text.StringsKt;

import app.playback.PlayerState;
import com.evvonia.domain.model.Channel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Maps a playback PlayerState onto the loading flag and error message in the state, but only while
 * the session is still current.
 */
public final class ErrorMessageLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the PlayerState passed to create until invokeSuspend reads it back.
     */
    public Object status;
    public final LiveTvViewModel this$0;
    /**
     * Passed as the first id to isCurrentSession, together with the channel's own id.
     */
    public final long $channelId;
    public final Channel $this_apply;

    public ErrorMessageLambda(long j, Continuation continuation, Channel channel, LiveTvViewModel liveTvViewModel) {
        super(2, continuation);
        this.this$0 = liveTvViewModel;
        this.$channelId = j;
        this.$this_apply = channel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlayerState loadResult = (PlayerState) obj;
        ErrorMessageLambda errorMessageLambda = (ErrorMessageLambda) create(loadResult, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        errorMessageLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ErrorMessageLambda errorMessageLambda = new ErrorMessageLambda(this.$channelId, continuation, this.$this_apply, this.this$0);
        errorMessageLambda.status = obj;
        return errorMessageLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PlayerState loadResult = (PlayerState) this.status;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        long id = this.$this_apply.getId();
        // When the check fails the lambda returns without touching the state.
        if (LiveTvViewModel.isCurrentSession(this.this$0, this.$channelId, id)) {
            while (true) {
                MutableStateFlow mutableStateFlow = this.this$0.state;
                Object value = mutableStateFlow.getValue();
                LiveTvUiState liveTvUiState = (LiveTvUiState) value;
                // Loading is true only for IDLE and BUFFERING; any other state gives false.
                boolean z = loadResult == PlayerState.IDLE || loadResult == PlayerState.BUFFERING;
                String failureMessage = null;
                // Only ERROR produces a message; every other state passes null as the message.
                if (loadResult == PlayerState.ERROR) {
                    String errorMessage = liveTvUiState.errorMessage;
                    // Empty or whitespace-only text counts the same as null here.
                    if (errorMessage == null || StringsKt.isBlank(errorMessage)) {
                        // fallback text when the state carries no message
                        failureMessage = this.this$0.application.getString(2131821236);
                    } else {
                        // A non-blank message already in the state is kept as the error text.
                        failureMessage = errorMessage;
                    }
                }
                // compareAndSet fails when another writer changed the flow after the read; the
                // loop then recomputes from the fresh state, because the reused errorMessage
                // depends on it.
                if (mutableStateFlow.compareAndSet(value,
                        LiveTvUiState.copy$default(liveTvUiState, null, null, null, false, null, null, false, null,
                        null, null, null, null, null, false, false, false, false, false, null, null, null, null, null,
                        false, null, null, null, false, null, null, false, null, 0, null, null, null, null, false,
                        null, null, null, null, z, failureMessage, null, 0, 0, -1, 118783))) {
                    return Unit.INSTANCE;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
