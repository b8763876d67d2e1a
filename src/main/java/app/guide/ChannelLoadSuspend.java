/*
 * Reacts to a player state reported for a preview channel by updating the preview loading flag and
 * error message in the view model's filterState. create copies the captured view model, channel id
 * and channel into a new instance and stores the incoming PlayerState in scope. invokeSuspend then
 * reads that state back. Nothing is written unless isCurrentPreview accepts the stored id together
 * with the channel's own id.
 */
package app.guide;

import kotlin.jvm.functions.Function2;
import com.evvonia.domain.model.Channel;
import app.playback.PlayerState;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlin.Unit;

public final class ChannelLoadSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Channel channel;
    public final LiveTvViewModel viewModel;
    /**
     * Holds the PlayerState handed to create. invokeSuspend reads it, so create must run first.
     */
    public Object scope;
    public final long channelId;

    public ChannelLoadSuspend(LiveTvViewModel viewModel, long channelId, Channel channel,
                              Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.channelId = channelId;
        this.channel = channel;
    }

    @Override
    public final Object invoke(Object loadState, Object continuation) {
        return ((ChannelLoadSuspend) create((PlayerState) loadState, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ChannelLoadSuspend channelLoadSuspend = new ChannelLoadSuspend(
                this.viewModel,
                this.channelId,
                this.channel,
                continuation);
        // The value given to create is the PlayerState, kept in scope for invokeSuspend.
        channelLoadSuspend.scope = value;
        return channelLoadSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutableStateFlow mutableStateFlow;
        Object value;
        EpgUiState state;
        boolean loading;
        String errorMessage;
        PlayerState loadResult = (PlayerState) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        long id = this.channel.getId();
        LiveTvViewModel liveTvViewModel = this.viewModel;
        if (liveTvViewModel.isCurrentPreview(this.channelId, id)) {
            // The loop reads the state, computes the new values, then calls compareAndSet. If
            // another writer replaces the state in between, the loop recomputes from the new value
            // instead of overwriting it.
            do {
                mutableStateFlow = liveTvViewModel.filterState;
                value = mutableStateFlow.getValue();
                state = (EpgUiState) value;
                // IDLE and BUFFERING count as loading. Any other state sets loading to false.
                loading = loadResult == PlayerState.IDLE || loadResult == PlayerState.BUFFERING;
                if (loadResult == PlayerState.ERROR) {
                    String currentMessage = state.previewErrorMessage;
                    if (currentMessage == null || StringsKt.isBlank(currentMessage)) {
                        // On an error, a null or blank message is replaced with the application's
                        // string resource. A continue in a do-while jumps to the loop condition,
                        // so compareAndSet still runs with this message.
                        errorMessage = liveTvViewModel.application.getString(2131821236);
                        continue;
                    }
                }
                // For example, an ERROR with an existing message keeps that message and gives
                // loading false. BUFFERING gives loading true and a null message.
                errorMessage = loadResult != PlayerState.ERROR ? null : state.previewErrorMessage;
            } while (!mutableStateFlow.compareAndSet(value,
                    EpgUiState.copy(state, null, null, null, null, null, 0L, null, false, null, null, 0, false, null,
                    null, null, false, false, null, 0, 0, 0, null, false, 0L, 0L, 0L, null, null, false, null,
                    loading, errorMessage, null, 1073741823, 1)));
        }
        return Unit.INSTANCE;
    }
}
