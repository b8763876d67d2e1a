package app.sync5;

import androidx.lifecycle.W;
import app.epg.EpgRepository;
import com.evvonia.domain.model.Provider;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import app.playback2.P_2;

/**
 * Replaces the EPG assignment job for one provider, keeping the latest job for each provider id in
 * jobs.
 */
public final class ProviderJobReplacer extends SuspendLambda implements Function2 {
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
        // Runs on a fresh copy built by p, and returns Unit whatever invokeSuspend returns.
        ProviderJobReplacer jobWrapperNoOp = (ProviderJobReplacer) p((Continuation) obj2, $this$launch);
        Unit unit = Unit.INSTANCE;
        jobWrapperNoOp.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation p(Continuation continuation, Object obj) {
        return new ProviderJobReplacer(this.this$0, this.$provider, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        P_2.T($result);
        long id = this.$provider.getId();
        MainViewModel mainViewModel = this.this$0;
        e2.a_2 scope = W.h(mainViewModel);
        EpgRepository epgRepository = mainViewModel.epgCoordinator;
        epgRepository.getClass();
        // Keys are boxed Long ids, so get and put with the same long reach the same entry.
        ConcurrentHashMap jobMap = (ConcurrentHashMap) epgRepository.jobs;
        // Cancel any running job for this provider before starting a new one.
        Job job = (Job) jobMap.get(id);
        if (job != null) {
            job.h(null);
        }
        // The new job overwrites the entry, so the next replacement for this provider finds this
        // one.
        jobMap.put(id, l8.A_2.y(scope, null, null, new LoadEpgAssignmentsJob(epgRepository, id, null), 3));
        return Unit.INSTANCE;
    }
}
