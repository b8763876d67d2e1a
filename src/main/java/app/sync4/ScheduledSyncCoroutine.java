/*
 * Starts a provider settings sync for one provider id inside the view model's scope. The body only
 * checks the id and launches ProviderSettingsSync. It does not wait for that job, so it returns
 * Unit right after the launch. create rebuilds it with the same id and view model for a new
 * completion.
 */
package app.sync4;

import androidx.lifecycle.ViewModelKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class ScheduledSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Long providerId;

    public final PlaylistViewModel viewModel;

    public ScheduledSyncCoroutine(Long providerId, PlaylistViewModel playlistViewModel, Continuation completion) {
        super(2, completion);
        this.providerId = providerId;
        this.viewModel = playlistViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ScheduledSyncCoroutine(this.providerId, this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScheduledSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Long id = this.providerId;
        // A null id launches nothing, and the body just returns Unit.
        if (id != null) {
            long idValue = id.longValue();
            // The job runs in viewModelScope, so it can outlive this coroutine, but it is
            // cancelled when the view model is cleared.
            PlaylistViewModel model = this.viewModel;
            // The sync body is handed to launch with a scope obtained from the view model, so it
            // is not run inline in this coroutine.
            BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProviderSettingsSync(model, idValue));
        }
        return Unit.INSTANCE;
    }
}
