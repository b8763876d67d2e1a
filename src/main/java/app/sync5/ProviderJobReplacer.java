/*
 * Restarts the EPG assignment load for one provider. Run as a coroutine body, it looks up the job
 * stored under the provider's id in the repository's job map and cancels it. It then launches a
 * new LoadEpgAssignmentsJob in the view model's scope and stores it under the same id. invoke
 * makes a fresh instance through create and runs its body directly.
 */
package app.sync5;

import kotlin.ResultKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.ViewModelKt;
import app.epg.EpgRepository;
import com.evvonia.domain.model.Provider;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;

public final class ProviderJobReplacer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Provider $provider;
    public final MainViewModel this$0;

    public ProviderJobReplacer(MainViewModel mainViewModel, Provider provider, Continuation continuation) {
        super(2, continuation);
        this.this$0 = mainViewModel;
        this.$provider = provider;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope $this$launch = (CoroutineScope) obj;
        // create copies the view model and provider onto a new instance with the given
        // continuation, so each run works on its own object.
        ProviderJobReplacer jobWrapperNoOp = (ProviderJobReplacer) create($this$launch, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends and returns Unit, so invoke returns Unit itself.
        jobWrapperNoOp.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProviderJobReplacer(this.this$0, this.$provider, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        long id = this.$provider.getId();
        MainViewModel mainViewModel = this.this$0;
        CoroutineScope scope = ViewModelKt.getViewModelScope(mainViewModel);
        EpgRepository epgRepository = mainViewModel.epgCoordinator;
        // getClass() makes a null epgCoordinator fail here with NullPointerException, before the
        // map is touched.
        epgRepository.getClass();
        ConcurrentHashMap jobMap = (ConcurrentHashMap) epgRepository.jobs;
        // Cancel any running job for this provider before starting a new one.
        Job job = (Job) jobMap.get(id);
        if (job != null) {
            // cancel(null) uses the default cause. Cancellation is cooperative, so the old job may
            // still be winding down when its replacement is stored.
            job.cancel(null);
        }
        // The new job is launched in the view model's scope, not in the scope this body runs in,
        // so it outlives this body and is cancelled along with the view model's scope. put
        // overwrites the cancelled entry under the same key.
        jobMap.put(id, BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (launched, completion) -> new LoadEpgAssignmentsJob(epgRepository, id).invoke(completion)));
        return Unit.INSTANCE;
    }
}
