package app.download.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.DownloadRepository
import app.download.api.DownloadApi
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

/**
 * Every action casts downloadManager to DownloadRepository, so any other DownloadApi
 * implementation fails with ClassCastException.
 */
@HiltViewModel
class DownloadsViewModel @Inject constructor(
    val downloadManager: DownloadApi,
    @ApplicationContext val application: Context
) : ViewModel() {

    /**
     * Mutable and public because the action extensions in this package update it directly;
     * observers use uiStateFlow.
     */
    val uiState = MutableStateFlow(DownloadsUiState())
    val uiStateFlow = uiState.asStateFlow()

    init {
        // Any emitted list, even an empty one, clears isLoading.
        viewModelScope.launch {
            (downloadManager as DownloadRepository).observeDownloads().collect { downloads ->
                uiState.update { it.copy(downloads = downloads, isLoading = false) }
            }
        }
        // Null folder preferences become empty strings and upstream reads run on Dispatchers.IO;
        // download list changes only re-trigger the mapping.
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
                uiState.update { it.copy(storageConfig = storageConfig) }
            }
        }
    }

    public override fun onCleared() {
        viewModelScope.cancel()
    }
}
