/*
 * Runs SkipRecordingCoroutine on the IO dispatcher with the given input, then writes a skipped or
 * skip-failed message into the shared state.
 */
package app.sync5

import app.di.AppDependencies
import app.download.ProviderRepository
import app.download.SkipRecordingCoroutine
import com.evvonia.app.R
import com.evvonia.domain.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class ProviderMessageJob(
    private val settingsHolder: AppDependencies,
    private val input: String,
) {
    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) { SkipRecordingCoroutine(settingsHolder.settingsStore as ProviderRepository, input)() }
        // Only the message field changes, and update reapplies the copy if another writer changed
        // state concurrently.
        settingsHolder.state.update {
            it.copy(
                message = if (result is Result.Error) {
                    settingsHolder.application.getString(R.string.recording_skip_failed, result.message)
                } else {
                    settingsHolder.application.getString(R.string.recording_skipped)
                },
            )
        }
    }
}
