/*
 * Starts one of two repository jobs for a single EPG source, chosen by variant. Variant 0 launches
 * RefreshEpgSourceJob and any other value launches ClearEpgSourceJob, each with the source id and
 * in the view model's scope. invoke returns Unit as soon as the job is launched, without waiting
 * for it to run.
 */
package app.sync5;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.ViewModelKt;
import app.epg.EpgRepository;
import com.evvonia.domain.model.EpgSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SourceRecordingLauncher implements Function0 {
    public final EpgSource $source;
    public final MainViewModel this$0;
    // Selects which job this launcher starts.
    public final int variant;

    public SourceRecordingLauncher(MainViewModel mainViewModel, EpgSource epgSource, int i) {
        this.variant = i;
        this.this$0 = mainViewModel;
        this.$source = epgSource;
    }

    @Override
    public final Object invoke() {
        long id;
        switch (this.variant) {
            case 0:
                id = this.$source.getId();
                CoroutineScope scope = ViewModelKt.getViewModelScope(this.this$0);
                EpgRepository epgRepository = this.this$0.epgCoordinator;
                // getClass() throws NullPointerException here if epgCoordinator is null, before
                // any job is launched.
                epgRepository.getClass();
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshEpgSourceJob(epgRepository, id, null));
                return Unit.INSTANCE;
            // Every variant other than 0, negative ones included, clears the source rather than
            // refreshing it.
            default:
                id = this.$source.getId();
                CoroutineScope scope2 = ViewModelKt.getViewModelScope(this.this$0);
                EpgRepository epgRepository2 = this.this$0.epgCoordinator;
                epgRepository2.getClass();
                BuildersKt.launch(scope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearEpgSourceJob(epgRepository2, id, null));
                return Unit.INSTANCE;
        }
    }
}
