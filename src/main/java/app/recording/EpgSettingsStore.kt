package app.recording

import com.evvonia.domain.model.RecordingItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The recording manager as the ViewModels receive it (DI binding 11; SwitchingProvider builds
 * app.download.RecordingManager there, which implements this). Only the member the dashboard reads is declared.
 */
interface EpgSettingsStore {
    /** The recordings (running, scheduled, finished), as lists show them. */
    fun observeRecordings(): Flow<List<RecordingItem>>

    /** Where recordings are kept (the settings screen shows it), null while none is chosen. */
    fun getRecordingStorage(): Flow<RecordingStorage?> = flowOf(null)
}

/** The recordings folder: its document-tree URI and the name to show. */
data class RecordingStorage(val rootUri: String?, val displayName: String?)
