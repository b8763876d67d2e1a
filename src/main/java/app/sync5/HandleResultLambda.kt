/*
 * Copies a DownloadInfo record to local storage on the IO dispatcher and reports the outcome as
 * the status message: the repository's message on error, the import_complete text on success, and
 * no change while loading.
 */
package app.sync5

import app.delegate.DownloadHolder
import app.download.DownloadInfo
import com.evvonia.domain.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun handleResult(holder: DownloadHolder, record: DownloadInfo) {
    val repo = holder.downloads
    when (val result = withContext(Dispatchers.IO) { repo.downloadToLocal(record) }) {
        is Result.Error -> holder.state.update { it.copy(statusMessage = result.message) }
        is Result.Success -> holder.state.update {
            it.copy(statusMessage = holder.application.getString(R.string.import_complete))
        }
        Result.Loading -> Unit
    }
}
