/*
 * Retries one recording through the provider repository on the IO dispatcher, then writes a status
 * message into the delegate's UI state. The message is a string resource that includes the error
 * text when the result is Result.Error, and a fixed resource otherwise.
 */
package app.sync5

import app.download.ProviderRepository
import app.download.RetryRecordingAction
import app.settings.RecordingSettingsDelegate
import com.evvonia.domain.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class ApplyResultMessageJob(
    private val delegate: RecordingSettingsDelegate,
    private val recordingId: String,
) {
    suspend operator fun invoke() {
        // The delegate's settings store must be a ProviderRepository, or this cast throws before
        // the retry starts.
        val store = delegate.settingsStore as ProviderRepository
        val result = withContext(Dispatchers.IO, RetryRecordingAction(store, recordingId))
        val app = delegate.application
        delegate.uiState.update {
            it.copy(
                statusMessage = if (result is Result.Error) {
                    app.getString(2131822132, result.message)
                } else {
                    app.getString(2131822133)
                },
            )
        }
    }
}
