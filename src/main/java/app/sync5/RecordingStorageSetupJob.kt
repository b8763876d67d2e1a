/*
 * Copies the recording storage settings from the store into the shared EpgState each time the
 * store emits, for as long as the flow is collected.
 */
package app.sync5

import app.sync5.EpgState
import app.recording.EpgSettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class RecordingStorageSetupJob(
    private val holder: EpgSettingsStore,
    private val storage: MutableStateFlow<EpgState>,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        holder.getRecordingStorage().collect { settings ->
            storage.update {
                it.copy(
                    recordingStorageUri = settings?.rootUri,

                    recordingStorageDisplayName = settings?.displayName,
                )
            }
        }
    }
}
