/*
 * Holds the downloads screen's state and turns user actions into coroutine jobs. Two collectors
 * started in init feed uiState: one copies the repository's download list and ends loading, and
 * the other rebuilds the storage folder settings. Each action launches one of the extension jobs
 * in viewModelScope; that job casts the injected DownloadApi to DownloadRepository, calls it, and
 * usually writes a userMessage, which the screen later clears with clearUserMessage. Deleting
 * takes two steps: requestDelete stores the item, and the dialog then either confirms or dismisses
 * it.
 */
package app.download.ui

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import app.nav.graph.PlayerOutput
import app.navigation.PlayerRequest
import com.evvonia.app.DeepLinks
import com.evvonia.app.MainActivity
import com.evvonia.domain.model.DownloadItem
import java.io.File
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.DownloadRepository
import repository.DownloadApi
import com.evvonia.domain.model.DownloadStorageConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DownloadsViewModel @Inject constructor(
    val downloadManager: DownloadApi,
    @ApplicationContext val application: Context
) : ViewModel() {

    /**
     * The extension jobs in this package write this directly; every change goes through update
     * with copy, so the collectors and the jobs can each change their own fields without
     * overwriting each other's.
     */
    val uiState = MutableStateFlow(DownloadsUiState())
    /**
     * Read-only view of uiState for the screen to collect.
     */
    val uiStateFlow = uiState.asStateFlow()

    init {
        // Every emitted list replaces downloads, so the first emission is what ends the loading
        // state.
        viewModelScope.launch {
            (downloadManager as DownloadRepository).observeDownloads().collect { downloads ->
                uiState.update { it.copy(downloads = downloads, isLoading = false) }
            }
        }
        // combine emits only after all three flows have emitted once, and a later emission from
        // any of them rebuilds the config; a null uri or name becomes an empty string, and the
        // list value is ignored.
        viewModelScope.launch {
            // Storage settings follow the saved folder preferences and the download list
            combine(
                (downloadManager as DownloadRepository).preferencesRepository.downloadFolderUri,
                (downloadManager as DownloadRepository).preferencesRepository.downloadFolderName,
                (downloadManager as DownloadRepository).observeDownloads()
            ) { uri, name, _ ->
                DownloadStorageConfig(
                    folderUri = uri ?: "",
                    folderName = name ?: ""
                )
            }.flowOn(Dispatchers.IO).collect { storageConfig ->
                uiState.update { it.copy(storage = storageConfig) }
            }
        }
    }

    fun pause(item: DownloadItem) {
        // Runs cancelDownload, which pauses the download by id rather than removing it.
        viewModelScope.launch { cancelDownload(item) }
    }

    fun resume(item: DownloadItem) {
        viewModelScope.launch { showDownloadResult(item) }
    }

    fun restart(item: DownloadItem) {
        // Runs removeDownload, which restarts the download by id and reports download_restarted.
        viewModelScope.launch { removeDownload(item) }
    }

    /** Delete asks first: the screen's dialog answers with [confirmDelete] or [dismissDeleteConfirm]. */
    fun requestDelete(item: DownloadItem) {
        uiState.update { it.copy(pendingDelete = item) }
    }

    fun confirmDelete() {
        // Does nothing when no delete is pending, for example on a second confirm after the first
        // one has cleared it.
        val item = uiState.value.pendingDelete ?: return
        // Cleared before the job launches, so the dialog closes at once and a repeated confirm
        // finds null.
        uiState.update { it.copy(pendingDelete = null) }
        viewModelScope.launch { deleteDownloadItem(item) }
    }

    fun dismissDeleteConfirm() {
        uiState.update { it.copy(pendingDelete = null) }
    }

    fun showMessage(message: String) {
        uiState.update { it.copy(userMessage = message) }
    }

    fun clearUserMessage() {
        uiState.update { it.copy(userMessage = null) }
    }

    /** A folder the system picker gave (a document tree). */
    fun setTreeUri(uri: Uri) {
        viewModelScope.launch { persistFolderUri(uri) }
    }

    /** A folder chosen in the app's folder picker. */
    fun setOutputDirectory(path: String) {
        viewModelScope.launch { selectFolder(File(path)) }
    }

    /** Plays a finished download in the app's player (MainActivity's navigation request, as its play links do). */
    fun openDownload(context: Context, item: DownloadItem) {
        // Only items with an output uri can be played; for any other item the call does nothing.
        val uri = item.outputUri ?: return
        val request = PlayerRequest(uri, item.contentName, null, 0L, null, 0L, null, null, "MOVIE", returnRoute = "downloads", posterUrl = item.posterUrl)
        var host: Context? = context
        // Unwraps ContextWrapper layers until it reaches a MainActivity or the chain ends; for
        // example, a themed wrapper around the activity resolves to the activity itself.
        while (host is ContextWrapper && host !is MainActivity) host = host.baseContext
        if (host is MainActivity) {
            // Inside the activity, the request goes to its navigation state instead of starting a
            // new activity.
            host.navigationRequest.value = PlayerOutput(request)
        } else {
            // Otherwise starts MainActivity with the play deep link; FLAG_ACTIVITY_NEW_TASK allows
            // the start from a context that is not an activity.
            context.startActivity(Intent(Intent.ACTION_VIEW, DeepLinks.play(request), context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    public override fun onCleared() {
        // Cancels every job launched in viewModelScope, including both collectors started in init.
        viewModelScope.cancel()
    }
}
