package app.update

import android.content.Context
import app.download.DownloadInfo
import app.download.DownloadState
import app.library.flow.PreferencesRepository
import com.evvonia.domain.model.Result
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Where the update download stands (AppUpdateWorker reads ordinals 1 and 2: busy, and done). */
enum class UpdateStatus { Idle, Downloading, Downloaded, Failed }

/** The update download's [status] and the [version] it is for (null while none was started). */
data class UpdateDownload(val status: UpdateStatus, val version: String?)

/**
 * Downloads a release's APK into the app's cache (DI binding 10; AppUpdateWorker's downloader, and
 * the dashboard's update banner through [downloadInfo]). What it fetched is remembered across
 * restarts in a small preferences file, so a finished download is not fetched twice.
 */
class DownloadRepository(val context: Context, val settings: PreferencesRepository) {
    private val stored = context.getSharedPreferences("app_update_download", Context.MODE_PRIVATE)
    private val http = OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build()
    /** The download of this run (the settings screen waits on it; [downloadInfo] shows it). */
    val progress = MutableStateFlow(DownloadInfo())

    /** The download of this run, as the dashboard shows it. */
    val downloadInfo: StateFlow<DownloadInfo> = progress.asStateFlow()

    fun currentDownload(): DownloadInfo = progress.value

    fun getStatus(): UpdateDownload {
        val status = UpdateStatus.entries.firstOrNull { it.name == stored.getString("status", null) } ?: UpdateStatus.Idle
        return UpdateDownload(status, stored.getString("version", null))
    }

    /** The downloaded APK of [version]. */
    fun apkFile(version: String): File = File(File(context.cacheDir, "updates"), "update-$version.apk")

    /** Downloads the newest release that the settings name (the update check saved it), unless one is downloading. */
    suspend fun startDownload(): Result<File> {
        val version = settings.latestVersion.first()
        val url = settings.latestDownloadUrl.first()
        if (version.isNullOrBlank() || url.isNullOrBlank()) return Result.error("No update to download")
        val current = progress.value
        val claimed = DownloadInfo(DownloadState.Downloading, version)
        if (current.state == DownloadState.Downloading || !progress.compareAndSet(current, claimed)) {
            return Result.error("Update is already downloading")
        }
        try {
            return startDownload(UpdateInfo(version, null, url, "", null, ""))
        } finally {
            progress.compareAndSet(claimed, current)
        }
    }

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
            setStatus(UpdateStatus.Downloaded, info.version, target)
            Result.success(target)
        } catch (e: Exception) {
            setStatus(UpdateStatus.Failed, info.version)
            Result.error("Update download failed: ${e.message}", e)
        }
    }

    /** The download of this run, as the settings screen collects it (AwaitLoadedJob). */
    val state: StateFlow<DownloadInfo> get() = downloadInfo

    /** Suspends while a download of this run is in progress. */
    suspend fun awaitDownload() {
        progress.first { it.state != DownloadState.Downloading }
    }

    /** Downloads the release that [record] names, which the update check saved as the latest. */
    suspend fun downloadToLocal(record: DownloadInfo): Result<File> {
        val latest = settings.latestVersion.first()
        if (record.version != null && record.version != latest) return Result.error("Version ${record.version} is no longer the latest release")
        return startDownload()
    }

    /** Takes up what an earlier run downloaded ([refresh]) and answers where the download stands. */
    suspend fun loadToMainList(): Result<DownloadInfo> = withContext(Dispatchers.IO) {
        refresh()
        Result.success(progress.value)
    }

    /**
     * Shows the download an earlier run finished when its package is still there; a download that
     * was cut short, or whose package is gone, shows as none.
     */
    fun refresh() {
        if (progress.value.state == DownloadState.Downloading) return
        val saved = getStatus()
        val file = saved.version?.let(::apkFile)
        progress.value = if (saved.status == UpdateStatus.Downloaded && file != null && file.isFile) {
            DownloadInfo(DownloadState.Downloaded, saved.version, file)
        } else {
            DownloadInfo(if (saved.status == UpdateStatus.Failed) DownloadState.Failed else DownloadState.Idle, saved.version)
        }
    }

    /** Remembers where the download stands, and shows it ([downloadInfo]; the same states by name). */
    private fun setStatus(status: UpdateStatus, version: String, file: File? = null) {
        stored.edit().putString("status", status.name).putString("version", version).apply()
        progress.value = DownloadInfo(DownloadState.valueOf(status.name), version, file)
    }
}
