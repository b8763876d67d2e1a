package app.update

import android.content.Context
import app.library.flow.PreferencesRepository
import com.evvonia.domain.model.Result
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Where the update download stands (AppUpdateWorker reads ordinals 1 and 2: busy, and done). */
enum class UpdateStatus { Idle, Downloading, Downloaded, Failed }

/** The update download's [status] and the [version] it is for (null while none was started). */
data class UpdateDownload(val status: UpdateStatus, val version: String?)

/**
 * Downloads a release's APK into the app's cache (DI binding 10; AppUpdateWorker's downloader).
 * What it fetched is remembered across restarts in a small preferences file, so a finished
 * download is not fetched twice.
 */
class DownloadRepository(val context: Context, val settings: PreferencesRepository) {
    private val state = context.getSharedPreferences("app_update_download", Context.MODE_PRIVATE)
    private val http = OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build()

    fun getStatus(): UpdateDownload {
        val status = UpdateStatus.entries.firstOrNull { it.name == state.getString("status", null) } ?: UpdateStatus.Idle
        return UpdateDownload(status, state.getString("version", null))
    }

    /** The downloaded APK of [version]. */
    fun apkFile(version: String): File = File(File(context.cacheDir, "updates"), "update-$version.apk")

    suspend fun startDownload(info: UpdateInfo): Result<File> = withContext(Dispatchers.IO) {
        if (info.downloadUrl.isBlank()) return@withContext Result.error("The release has no APK")
        setStatus(UpdateStatus.Downloading, info.version)
        val target = apkFile(info.version)
        try {
            target.parentFile?.mkdirs()
            http.newCall(Request.Builder().url(info.downloadUrl).build()).execute().use { response ->
                if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
                val partial = File(target.path + ".part")
                partial.outputStream().use { out -> response.body.byteStream().copyTo(out) }
                if (!partial.renameTo(target)) throw java.io.IOException("Cannot move the download into place")
            }
            setStatus(UpdateStatus.Downloaded, info.version)
            Result.success(target)
        } catch (e: Exception) {
            setStatus(UpdateStatus.Failed, info.version)
            Result.error("Update download failed: ${e.message}", e)
        }
    }

    private fun setStatus(status: UpdateStatus, version: String) {
        state.edit().putString("status", status.name).putString("version", version).apply()
    }
}
