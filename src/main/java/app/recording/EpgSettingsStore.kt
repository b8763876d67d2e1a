package app.recording

import com.evvonia.domain.model.RecordingItem
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.RecordingRecurrence
import com.evvonia.domain.model.RecordingRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The recording manager as the ViewModels receive it (DI binding 11; SwitchingProvider builds
 * app.download.RecordingManager there, which implements this): the members the ViewModels call.
 */
interface EpgSettingsStore {
    /** The recordings (running, scheduled, finished), as lists show them. */
    fun observeRecordings(): Flow<List<RecordingItem>>

    /** Where recordings are kept (the settings screen shows it), null while none is chosen. */
    fun getRecordingStorage(): Flow<RecordingStorage?> = flowOf(null)

    /** Records [program] on [channel] once, or every day or week at that time ([recurrence]). */
    suspend fun schedule(channel: Channel, program: Program, recurrence: RecordingRecurrence)

    /** Records what [request] asks for (a conflict the guide has asked about, ResolveRecordingConflict). */
    suspend fun schedule(request: RecordingRequest)

    /** The scheduled or running recordings of other channels that overlap [request]. */
    suspend fun findConflicts(request: RecordingRequest): List<RecordingItem>
}

/** The recordings folder: its document-tree URI and the name to show. */
data class RecordingStorage(val rootUri: String?, val displayName: String?)

/** What recording [program] on [channel] once, daily or weekly ([recurrence]) asks for. */
fun recordingRequestOf(channel: Channel, program: Program, recurrence: RecordingRecurrence) = RecordingRequest(
    channel.providerId, channel.id, channel.displayName, channel.streamUrl, program.startTime, program.endTime, program.title, recurrence, null, 0,
)
