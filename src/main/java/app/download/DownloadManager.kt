package app.download

import android.content.Context
import android.net.Uri
import android.util.Log
import app.data.dao.DownloadDaoBase
import app.library.flow.PreferencesRepository
import com.evvonia.data.local.entity.DownloadEntity
import com.evvonia.data.remote.xtream.XtreamStreamUrlResolver
import com.evvonia.domain.model.DownloadFailureKind
import com.evvonia.domain.model.DownloadItem
import com.evvonia.domain.model.DownloadStatus
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The download queue (DI binding 1): downloads are rows of the downloads table, transferred one at
 * a time into the app's storage, resumed with an HTTP range where the server allows it. Pausing
 * or cancelling changes the row; the transfer notices between chunks and stops. Whatever was
 * queued or running when the app last stopped carries on once this is created.
 */
class DownloadManager(
    val context: Context,
    val downloadDao: DownloadDaoBase,
    val settings: PreferencesRepository,
    val httpClient: OkHttpClient,
    val urlResolver: XtreamStreamUrlResolver,
    val scope: CoroutineScope,
) : repository.DownloadApi {
    private val queueLock = Mutex()
    private var worker: Job? = null

    init {
        runQueue()
    }

    // countNonFinished is a Room flow: it emits whenever the downloads table changes.
    override fun observeDownloads(): Flow<List<DownloadItem>> =
        downloadDao.countNonFinished().map { downloadDao.getDownloads().sortedByDescending { it.createdAt }.map { it.toItem() } }

    override suspend fun pauseDownload(id: String) {
        val row = downloadDao.getDownloadById(id) ?: return
        if (row.status == DownloadStatus.PENDING || row.status == DownloadStatus.DOWNLOADING) {
            downloadDao.update(row.copy(status = DownloadStatus.PAUSED, pausedByUser = true))
        }
    }

    override suspend fun resumeDownload(id: String) {
        val row = downloadDao.getDownloadById(id) ?: return
        if (row.status == DownloadStatus.PAUSED || row.status == DownloadStatus.FAILED) {
            downloadDao.update(row.copy(status = DownloadStatus.PENDING, pausedByUser = false, failureKind = DownloadFailureKind.NONE, failureReason = null))
            runQueue()
        }
    }

    override suspend fun cancelDownload(id: String) {
        val row = downloadDao.getDownloadById(id) ?: return
        if (row.status != DownloadStatus.COMPLETED) {
            downloadDao.update(row.copy(status = DownloadStatus.CANCELLED))
            partialFile(row).delete()
        }
    }

    /** Starts the transfer loop unless it runs already. */
    fun runQueue() {
        if (worker?.isActive == true) return
        worker = scope.launch {
            queueLock.withLock {
                while (isActive) {
                    val next = downloadDao.getDownloads()
                        .filter { it.status == DownloadStatus.DOWNLOADING || it.status == DownloadStatus.PENDING }
                        .minByOrNull { it.createdAt } ?: break
                    transfer(next)
                }
            }
        }
    }

    private fun directory(): File = File(context.getExternalFilesDir(null) ?: context.filesDir, "downloads").apply { mkdirs() }

    private fun partialFile(row: DownloadEntity): File =
        File(directory(), row.id + "." + (row.containerExtension ?: "mp4").trimStart('.'))

    private suspend fun transfer(start: DownloadEntity) {
        val file = partialFile(start)
        var row = start.copy(status = DownloadStatus.DOWNLOADING)
        downloadDao.update(row)
        val resumeFrom = if (row.supportsResume && file.exists()) file.length() else 0L
        val request = Request.Builder().url(row.streamUrl)
            .apply { if (resumeFrom > 0) header("Range", "bytes=$resumeFrom-") }
            .build()
        try {
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val append = response.code == 206
                val written0 = if (append) resumeFrom else 0L
                val length = response.body.contentLength().takeIf { it >= 0 }
                row = row.copy(totalBytes = length?.plus(written0), supportsResume = response.header("Accept-Ranges") == "bytes" || append)
                var written = written0
                var reported = written
                FileOutputStream(file, append).use { out ->
                    val input = response.body.byteStream()
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        written += read
                        if (written - reported >= 1_000_000) {
                            reported = written
                            val current = downloadDao.getDownloadById(row.id)
                            if (current == null || current.status != DownloadStatus.DOWNLOADING) return
                            row = row.copy(bytesWritten = written)
                            downloadDao.update(row)
                        }
                    }
                }
                downloadDao.update(
                    row.copy(
                        status = DownloadStatus.COMPLETED, bytesWritten = written, totalBytes = written,
                        completedAt = System.currentTimeMillis(), outputUri = Uri.fromFile(file).toString(), outputDisplayPath = file.path,
                    ),
                )
            }
        } catch (e: IOException) {
            Log.w(TAG, "Download ${row.id} failed", e)
            val kind = if (e.message?.startsWith("HTTP 4") == true) DownloadFailureKind.SOURCE_UNAVAILABLE else DownloadFailureKind.NETWORK
            downloadDao.update(row.copy(status = DownloadStatus.FAILED, failureKind = kind, failureReason = e.message, retryCount = row.retryCount + 1))
        }
    }

    private fun DownloadEntity.toItem() = DownloadItem(
        id = id, contentName = contentName, posterUrl = posterUrl, status = status, bytesWritten = bytesWritten,
        totalBytes = totalBytes, failureKind = failureKind, failureReason = failureReason, outputUri = outputUri,
        outputDisplayPath = outputDisplayPath,
    )

    companion object {
        private const val TAG = "DownloadManager"
    }
}
