package download

import android.content.Context
import app.download.DownloadInfo
import app.download.DownloadState
import app.library.flow.PreferencesRepository
import com.evvonia.domain.model.Result
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Downloads the package of an app update (DI binding 10): the newest release the settings name,
 * into the app's cache, one download at a time. [downloadInfo] tells where it stands.
 */
class DownloadRepository(val context: Context, val settings: PreferencesRepository) {
    private val state = MutableStateFlow(DownloadInfo())

    val downloadInfo: StateFlow<DownloadInfo> = state.asStateFlow()

    /** The download as it stands now. */
    fun currentDownload(): DownloadInfo = state.value

    /**
     * Downloads the latest release's package unless one is downloading; the result is the file.
     * A missing release or a failed transfer is an error result (and state Failed).
     */
    suspend fun startDownload(): Result<File> {
        val version = settings.latestVersion.first()
        val url = settings.latestDownloadUrl.first()
        if (version.isNullOrBlank() || url.isNullOrBlank()) return Result.error("No update to download")
        val current = state.value
        if (current.state == DownloadState.Downloading) return Result.error("Update is already downloading")
        state.value = DownloadInfo(DownloadState.Downloading, version)
        return try {
            val file = withContext(Dispatchers.IO) { fetch(url, version) }
            state.value = DownloadInfo(DownloadState.Downloaded, version, file)
            Result.success(file)
        } catch (e: CancellationException) {
            state.value = DownloadInfo()
            throw e
        } catch (e: Exception) {
            state.value = DownloadInfo(DownloadState.Failed, version)
            Result.error(e.message ?: "Update download failed", e)
        }
    }

    private fun fetch(url: String, version: String): File {
        val dir = File(context.cacheDir, "updates").apply { mkdirs() }
        val target = File(dir, "update-$version.apk")
        val partial = File(dir, target.name + ".part")
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            if (connection.responseCode !in 200..299) throw IllegalStateException("HTTP ${connection.responseCode}")
            connection.inputStream.use { input -> partial.outputStream().use { input.copyTo(it) } }
        } finally {
            connection.disconnect()
        }
        if (!partial.renameTo(target)) throw IllegalStateException("Cannot store ${target.name}")
        return target
    }
}
