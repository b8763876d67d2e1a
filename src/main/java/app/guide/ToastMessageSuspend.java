/*
 * Shows a message as a short Toast, then updates the view model's filterState. invoke builds a new
 * instance through create with the same context, message and view model. It then runs
 * invokeSuspend, which performs both actions and completes without suspending.
 */
package app.guide;

import kotlin.jvm.functions.Function2;
import android.content.Context;
import android.widget.Toast;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ToastMessageSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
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

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ToastMessageSuspend) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object value, Continuation continuation) {
        return new ToastMessageSuspend(this.context, this.message, this.viewModel, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object result) {
        MutableStateFlow mutableStateFlow;
        Object value;
        EpgUiState epgUiStateCopy;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A duration of 0 is Toast.LENGTH_SHORT. The toast is shown before the state change, so it
        // appears once, even if the update loop below retries.
        Toast.makeText(this.context, this.message, 0).show();
        LiveTvViewModel liveTvViewModel = this.viewModel;
        // Retries until compareAndSet succeeds. Each pass recomputes the copy from the latest
        // value, so a concurrent write is not lost.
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
