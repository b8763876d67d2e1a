package app.guide;

import app.functions.SuspendFunction2;
import android.content.Context;
import android.widget.Toast;
import app.scope.CoroutineScope;
import app.flow.MutableStateFlow;
import app.coroutines.Continuation;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.playback2.ResultKt;
import app.base.Unit;

/**
 * Shows the message as a toast, then clears one field of the view model's filter state.
 */
public final class ToastMessageSuspend extends SuspendLambda implements SuspendFunction2 {
    public final Context context;
    public final String message;
    public final LiveTvViewModel viewModel;

    public ToastMessageSuspend(Context context, String message, LiveTvViewModel viewModel,
                               Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.message = message;
        this.viewModel = viewModel;
    }

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object scope, Object continuation) {
        return ((ToastMessageSuspend) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // app.lambdas.SuspendLambda
    public final Continuation create(Continuation continuation, Object value) {
        return new ToastMessageSuspend(this.context, this.message, this.viewModel, continuation);
    }

    @Override // app.lambdas.SuspendLambda
    public final Object invokeSuspend(Object result) {
        MutableStateFlow mutableStateFlow;
        Object value;
        EpgUiState epgUiStateCopy;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Duration 0 is Toast.LENGTH_SHORT. The toast is shown once, before the loop, so retries
        // never repeat it.
        Toast.makeText(this.context, this.message, 0).show();
        LiveTvViewModel liveTvViewModel = this.viewModel;
        // The copy is rebuilt from the latest value on each pass and the write retried until no
        // other writer changed the state in between, so no concurrent update is lost.
        do {
            mutableStateFlow = liveTvViewModel.filterState;
            value = mutableStateFlow.getValue();
            // the mask keeps every field except the one it leaves unset, which is cleared to null
            epgUiStateCopy = EpgUiState.copy((EpgUiState) value, null, null, null, null, null, 0L, null, false, null, null, 0,
                    false, null, null, null, false, false, null, 0, 0, 0, null, false, 0L, 0L, 0L, null, null, false,
                    null, false, null, null, -67108865, 1);
        } while (!mutableStateFlow.compareAndSet(value, epgUiStateCopy));
        return Unit.INSTANCE;
    }
}
