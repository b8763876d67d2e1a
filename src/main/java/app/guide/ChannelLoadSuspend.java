package app.guide;

import app.functions.SuspendFunction2;
import com.evvonia.domain.model.Channel;
import app.playback.LoadResult;
import app.flow.MutableStateFlow;
import app.coroutines.Continuation;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.playback2.ResultKt;
import app.text.StringUtils;
import app.base.Unit;

/**
 * Folds a player load result into the filter state, but only while the captured channel is still
 * the current selection.
 */
public final class ChannelLoadSuspend extends SuspendLambda implements SuspendFunction2 {
    public final Channel channel;
    public final LiveTvViewModel viewModel;
    public Object scope;
    public final long channelId;

    public ChannelLoadSuspend(LiveTvViewModel viewModel, long channelId, Channel channel,
                              Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.channelId = channelId;
        this.channel = channel;
    }

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object loadState, Object continuation) {
        return ((ChannelLoadSuspend) create((Continuation) continuation, (LoadResult) loadState))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override // app.lambdas.SuspendLambda
    public final Continuation create(Continuation continuation, Object value) {
        ChannelLoadSuspend channelLoadSuspend = new ChannelLoadSuspend(
                this.viewModel,
                this.channelId,
                this.channel,
                continuation);
        // The value given to create is the LoadResult, kept in scope for invokeSuspend.
        channelLoadSuspend.scope = value;
        return channelLoadSuspend;
    }

    @Override // app.lambdas.SuspendLambda
    public final Object invokeSuspend(Object result) {
        MutableStateFlow mutableStateFlow;
        Object value;
        EpgUiState state;
        boolean loading;
        String errorMessage;
        LoadResult loadResult = (LoadResult) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        long id = this.channel.getId();
        LiveTvViewModel liveTvViewModel = this.viewModel;
        // A result for a channel that is no longer selected is ignored, so a late result cannot
        // overwrite newer state.
        if (LiveTvViewModel.isCurrentSelection(liveTvViewModel, this.channelId, id)) {
            // The state is reread and the write retried until compare-and-set succeeds, so
            // concurrent writes are not lost.
            do {
                mutableStateFlow = liveTvViewModel.filterState;
                value = mutableStateFlow.getValue();
                state = (EpgUiState) value;
                // IDLE and BUFFERING count as loading; every other result, ERROR included, does
                // not.
                loading = loadResult == LoadResult.IDLE || loadResult == LoadResult.BUFFERING;
                if (loadResult == LoadResult.ERROR) {
                    String currentMessage = state.previewErrorMessage;
                    if (currentMessage == null || StringUtils.isBlank(currentMessage)) {
                        // An ERROR with a null or blank stored message gets a message from a
                        // string resource instead.
                        errorMessage = liveTvViewModel.application.getString(2131821236);
                        // In a do-while, continue jumps to the condition, so the compare-and-set
                        // still runs, with the fallback message.
                        continue;
                    }
                }
                // A non-error result clears the message; an ERROR keeps an existing non-blank
                // message.
                errorMessage = loadResult != LoadResult.ERROR ? null : state.previewErrorMessage;
            } while (!mutableStateFlow.compareAndSet(value,
                    EpgUiState.copy(state, null, null, null, null, null, 0L, null, false, null, null, 0, false, null,
                    null, null, false, false, null, 0, 0, 0, null, false, 0L, 0L, 0L, null, null, false, null,
                    loading, errorMessage, null, 1073741823, 1)));
        }
        return Unit.INSTANCE;
    }
}
