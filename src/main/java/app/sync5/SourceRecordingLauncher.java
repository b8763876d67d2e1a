package app.sync5;

import androidx.lifecycle.W;
import app.epg.EpgRepository;
import com.evvonia.domain.model.EpgSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Variant 0 launches a DownloadRepository job for the source, and any other variant launches a
 * ClearEpgSourceJob. The source id is read when invoked.
 */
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
                e2.a_2 scope = W.h(this.this$0);
                EpgRepository epgRepository = this.this$0.epgCoordinator;
                // Throws NullPointerException if epgCoordinator is null, before launching. The
                // launched job is not stored, so repeated calls each start their own.
                epgRepository.getClass();
                l8.A_2.y(scope, null, null, new DownloadRepository(epgRepository, id, null), 3);
                return Unit.INSTANCE;
            default:
                id = this.$source.getId();
                e2.a_2 scope2 = W.h(this.this$0);
                EpgRepository epgRepository2 = this.this$0.epgCoordinator;
                epgRepository2.getClass();
                l8.A_2.y(scope2, null, null, new ClearEpgSourceJob(epgRepository2, id, null), 3);
                return Unit.INSTANCE;
        }
    }
}
