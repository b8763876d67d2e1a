/*
 * Turns a numeric callback argument into a background update for the held provider: each invoke
 * reads the provider id at that moment, launches one coroutine in the view model's scope and
 * returns Unit.INSTANCE at once without waiting for it. Cases 0 to 3 pass the repository, the id
 * and the value to an EPG source job; the default case passes the view model itself to
 * ProviderActionJob.
 */
package app.sync5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.ViewModelKt;

import app.epg.EpgRepository;
import com.evvonia.domain.model.Provider;

/**
 * Launches a provider update in the view model scope; switchId selects which update runs.
 */
public final class ProviderActionLambda2 implements Function1 {
    public final Provider provider;
    public final int switchId;
    /**
     * Supplies both the coroutine scope, which ties launched work to this view model's lifetime,
     * and the repository that cases 0 to 3 use.
     */
    public final MainViewModel viewModel;

    public ProviderActionLambda2(MainViewModel mainViewModel, Provider provider, int switchId) {
        this.switchId = switchId;
        this.viewModel = mainViewModel;
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.switchId) {
            case 0: {
                // The argument must be a Number; a null or any other type fails here before
                // anything is launched.
                long value = ((Number) argument).longValue();
                long id = this.provider.getId();
                MainViewModel viewModel = this.viewModel;
                CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                EpgRepository repository = viewModel.repository;
                // The launch result is dropped, so the caller cannot cancel or await this job; the
                // job object is built inside the coroutine body, not at invoke time.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope1, completion) -> new AssignEpgSourceJob(repository, id, value).run(scope1, completion));
                return Unit.INSTANCE;
            }
            case 1: {
                long value = ((Number) argument).longValue();
                long id = this.provider.getId();
                MainViewModel viewModel = this.viewModel;
                CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                EpgRepository repository = viewModel.repository;
                // Unlike cases 0, 2 and 3, this case passes the job object itself as the coroutine
                // body.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UnassignEpgSourceJob(repository, id, value, null));
                return Unit.INSTANCE;
            }
            case 2: {
                long value = ((Number) argument).longValue();
                long id = this.provider.getId();
                MainViewModel viewModel = this.viewModel;
                CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                EpgRepository repository = viewModel.repository;
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope1, completion) -> new EpgSourceReorderJob(repository, id, value).invoke(completion));
                return Unit.INSTANCE;
            }
            case 3: {
                long value = ((Number) argument).longValue();
                long id = this.provider.getId();
                MainViewModel viewModel = this.viewModel;
                CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                EpgRepository repository = viewModel.repository;
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope1, completion) -> new ReorderEpgSourcesJob(repository, id, value).invoke(completion));
                return Unit.INSTANCE;
            }
            default: {
                // Only this branch narrows to int, so a Long argument of 4294967297 arrives as 1.
                int value = ((Number) argument).intValue();
                long id = this.provider.getId();
                MainViewModel viewModel = this.viewModel;
                // This job receives the view model, not its repository.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProviderActionJob(viewModel, id, value, null));
                return Unit.INSTANCE;
            }
        }
    }
}
