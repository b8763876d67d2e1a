/*
 * Suspend lambda that receives a ChannelEvent and stores it in the view model's state flow. invoke
 * creates a new instance via create holding the event and runs its invokeSuspend immediately. That
 * body completes without suspending and returns Unit.
 */
package app.livetv;

import app.events.ChannelEvent;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Stores the received channel event in the UI state.
 */
public final class UpdateSourceSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object event;
    public final LiveTvViewModel viewModel;

    public UpdateSourceSuspend(LiveTvViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object eventArg, Object completion) {
        ChannelEvent channelEvent = (ChannelEvent) eventArg;
        // A new instance per call keeps each event separate from this lambda's own event field.
        UpdateSourceSuspend suspend = (UpdateSourceSuspend) create(channelEvent, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        suspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object event, Continuation completion) {
        UpdateSourceSuspend suspend = new UpdateSourceSuspend(viewModel, completion);
        suspend.event = event;
        return suspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ChannelEvent event = (ChannelEvent) this.event;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutableStateFlow state = viewModel.state;
        Object value;
        // The loop body is empty because all work happens in the condition: read the latest state,
        // build a copy with the event in place, and retry if another writer got in first. The
        // event goes into the 22nd value argument of copy$default.
        while (!state.compareAndSet(value = state.getValue(),
                LiveTvUiState.copy$default((LiveTvUiState) value, null, null, null, false, null, null, false, null, null,
                null, null, null, null, false, false, false, false, false, null, null, null, event, null, false, null,
                null, null, false, null, null, false, null, 0, null, null, null, null, false, null, null, null, null,
                false, null, null, 0, 0, -4194305, 131071))) {}
        return Unit.INSTANCE;
    }
}
