/*
 * Loads downloads into the main list on the IO dispatcher and sets the status message to the
 * repository's error message or to the load_complete text, leaving it unchanged for a loading
 * result.
 */
package app.sync5

import app.delegate.DownloadHolder
import com.evvonia.domain.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun loadResult(holder: DownloadHolder) {
    val repo = holder.downloads
    when (val result = withContext(Dispatchers.IO) { repo.loadToMainList() }) {
        is Result.Error -> holder.state.update {
            it.copy(statusMessage = result.message)
        }
        is Result.Success -> holder.state.update {
            it.copy(statusMessage = holder.application.getString(R.string.load_complete))
        }
        Result.Loading -> Unit
    }
}
