/*
 * Sets whether one recording runs through RecordingRunUpdate on the IO dispatcher, then puts a
 * status message into the delegate's UI state. Every other result than Result.Error counts as
 * success.
 */
package app.sync5

import app.download.ProviderRepository
import app.download.RecordingRunUpdate
import app.settings.RecordingSettingsDelegate
import com.evvonia.domain.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class ApplyToggleResultJob(
    private val delegate: RecordingSettingsDelegate,
    private val recordingId: String,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        val store = delegate.settingsStore as ProviderRepository
        val result = withContext(Dispatchers.IO, RecordingRunUpdate(enabled, store, recordingId))
        val app = delegate.application
        delegate.uiState.update {
            it.copy(
                statusMessage = if (result is Result.Error) {
                    // The error string takes the result's message as its format argument.
                    app.getString(2131822136, result.message)
                } else {
                    // On success the message depends on the requested state, not on the result,
                    // with one string resource for enabling and another for disabling.
                    app.getString(if (enabled) 2131822135 else 2131822134)
                },
            )
        }
    }
}
