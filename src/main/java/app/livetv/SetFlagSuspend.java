/*
 * Suspend lambda that takes a Boolean and writes it into the view model's state flow. invoke
 * builds a fresh instance through create, which records the flag, then runs its invokeSuspend at
 * once. That body has no suspension point and returns Unit.
 */
package app.livetv;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Stores the received flag in the UI state.
 */
public final class SetFlagSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean enabled;
    public final LiveTvViewModel viewModel;

    public SetFlagSuspend(LiveTvViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object flag, Object completion) {
        Boolean value = (Boolean) flag;
        value.booleanValue();
        // create returns a new instance, so concurrent calls each carry their own flag instead of
        // sharing this instance's field.
        SetFlagSuspend suspend = (SetFlagSuspend) create(value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        suspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object flag, Continuation completion) {
        SetFlagSuspend suspend = new SetFlagSuspend(viewModel, completion);
        suspend.enabled = (Boolean) flag;
        return suspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean enabled = this.enabled;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutableStateFlow state = viewModel.state;
        Object value;
        LiveTvUiState uiState;
        // Retries until compareAndSet succeeds, rebuilding the copy from the latest state each
        // time, so a change made by another writer between read and write is kept. The flag fills
        // the seventh value argument of copy$default.
        do {
            value = state.getValue();
            uiState = (LiveTvUiState) value;
        } while (!state.compareAndSet(value,
                LiveTvUiState.copy$default(uiState, null, null, null, false, null, null, enabled, null, null, null, null, null,
                null, false, false, false, false, false, null, null, null, null, null, false, null, null, null, false,
                null, null, false, null, 0, null, null, null, null, false, null, null, null, null, false, null, null, 0,
                0, -129, 131071)));
        return Unit.INSTANCE;
    }
}
