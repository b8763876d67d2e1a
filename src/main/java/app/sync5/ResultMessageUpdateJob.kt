/*
 * Passes the input to the provider repository's update, then replaces the shared state's message
 * with an updated or update-failed text.
 */
package app.sync5

import app.di.AppDependencies
import app.download.ProviderRepository
import com.evvonia.app.R
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.update

internal class ResultMessageUpdateJob(
    private val settingsHolder: AppDependencies,
    private val input: String,
) {
    suspend operator fun invoke() {
        val update = (settingsHolder.settingsStore as ProviderRepository).update(input)
        settingsHolder.state.update {
            it.copy(
                message = if (update is Result.Error) {
                    settingsHolder.application.getString(R.string.recording_update_failed, update.message)
                } else {
                    settingsHolder.application.getString(R.string.recording_updated)
                },
            )
        }
    }
}
