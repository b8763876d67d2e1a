package app.recording

import com.evvonia.domain.model.RecordingItem
import kotlinx.coroutines.flow.Flow

/**
 * The recording manager as the ViewModels receive it (DI binding 11; SwitchingProvider builds
 * app.download.RecordingManager there, which implements this). Only the member the dashboard reads is declared.
 */
interface EpgSettingsStore {
    /** The recordings (running, scheduled, finished), as lists show them. */
    fun observeRecordings(): Flow<List<RecordingItem>>
}
