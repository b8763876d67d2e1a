/*
 * Sends a value from a settings callback to one of several jobs, chosen by kind, and launches that
 * job in the view model's scope. Every branch calls callback(false) right after launch without
 * waiting for the job, so the callback never learns the job's outcome.
 */
package app.sync5

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ViewModelActionHandler(
    private val kind: Int,
    private val viewModel: MainViewModel,
    private val callback: (Boolean) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // Kinds 0 to 6 need a non-null Int value, and the cast inside the coroutine fails for
            // anything else.
            0 -> viewModel.viewModelScope.launch { SetCrashReportingEnabled(viewModel, value as Int)() }.let {
                callback(false)
            }

            1 -> viewModel.viewModelScope.launch { SetAutoUpdateEnabled(viewModel, value as Int)() }.let {
                callback(false)
            }

            2 -> viewModel.viewModelScope.launch { SetNotificationsEnabled(viewModel, value as Int)() }.let {
                callback(false)
            }

            3 -> viewModel.viewModelScope.launch { SetDefaultProviderIndex(viewModel, value as Int)() }.let { callback(false) }
            4 -> viewModel.viewModelScope.launch { SourceSelectionJob(viewModel, value as Int)() }.let { callback(false) }
            5 -> viewModel.viewModelScope.launch { ProcessSelectionLambda(viewModel, value as Int)() }.let { callback(false) }
            6 -> viewModel.viewModelScope.launch { SetSubtitlesEnabled(viewModel, value as Int)() }.let {
                callback(false)
            }

            // Kinds 7 and 8 also accept a null Int.
            7 -> viewModel.viewModelScope.launch { RefreshProviderJob(viewModel, value as Int?)() }.let {
                callback(false)
            }

            8 -> viewModel.viewModelScope.launch { SetLanguage(viewModel, value as Int?)() }.let { callback(false) }
            else -> viewModel.viewModelScope.launch { FilterProvidersJob(viewModel.recordingCoordinator, value as String)() }.let {
                callback(false)
            }
        }
    }
}
