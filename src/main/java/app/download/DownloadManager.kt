package app.download

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import app.data.dao.DownloadDaoBase
import app.library.flow.PreferencesRepository
import com.evvonia.data.local.entity.DownloadEntity
import com.evvonia.data.remote.xtream.XtreamStreamUrlResolver
import com.evvonia.domain.model.DownloadFailureKind
import com.evvonia.domain.model.DownloadItem
import com.evvonia.domain.model.DownloadRequest
import com.evvonia.domain.model.DownloadStatus
import com.evvonia.domain.model.DownloadStorageConfig
import com.evvonia.domain.model.Result
import android.os.Environment
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The download queue (DI binding 1): downloads are rows of the downloads table, transferred one at
 * a time into the chosen folder (the app's Downloads/EvvoNia folder, a picked folder or a document
 * tree), resumed with an HTTP range where the server allows it. A download is refused while the
 * folder can't be written or has less than 200 MiB free. A broken transfer is retried after a
 * backoff ([downloadResumeRetry]) up to [MAX_RETRIES] times, then fails. Pausing, cancelling or
 * deleting changes the row; the transfer notices between chunks and stops. Whatever was queued or
 * running when the app last stopped carries on once this is created.
 */
class DownloadManager(
    override val context: Context,
    val downloadDao: DownloadDaoBase,
    override val preferencesRepository: PreferencesRepository,
    val httpClient: OkHttpClient,
    val urlResolver: XtreamStreamUrlResolver,
    val scope: CoroutineScope,
) : DownloadRepository {
    override val dao: DownloadDaoBase get() = downloadDao

    // One signal stands for any number of calls, so the queue is looked at again after each.
    private val wakeUp = Channel<Unit>(Channel.CONFLATED)

    // A row's status is read and written under this lock, so a pause and a resume never cross the transfer's own writes.
    private val rows = Mutex()

    init {
        scope.launch {
            for (signal in wakeUp) {
                while (true) {
                    val next = downloadDao.getDownloads()
                        .filter { it.status == DownloadStatus.DOWNLOADING || it.status == DownloadStatus.PENDING }
                        .minByOrNull { it.createdAt } ?: break
                    transfer(next)
                }
            }
        }
        startNextPending()
    }

    // countNonFinished is a Room flow: it emits whenever the downloads table changes.
    override fun observeDownloads(): Flow<List<DownloadItem>> =
        downloadDao.countNonFinished().map { downloadDao.getDownloads().sortedByDescending { it.createdAt }.map { it.toItem() } }

    override suspend fun enqueue(request: DownloadRequest): Result<DownloadItem> {
        checkAvailableSpace()?.let { return Result.Error(it.message) }
        val entity = DownloadEntity(
            id = UUID.randomUUID().toString(), providerId = request.providerId, contentType = request.contentType,
            contentId = request.contentId, contentName = request.contentName, streamUrl = request.streamUrl,
            sourceStreamUrl = request.sourceStreamUrl, sourceStreamId = request.sourceStreamId,
            containerExtension = request.containerExtension, posterUrl = request.posterUrl, createdAt = System.currentTimeMillis(),
        )
        downloadDao.insertDownload(entity)
        startNextPending()
        return Result.Success(entity.toItem())
    }

    /** Why a download can't be queued into the current folder now, or null when it can. */
    internal suspend fun checkAvailableSpace(): Refusal? = StorageChecks.checkStorage(currentStorageConfig())

    /** The download folder as saved, with whether it can be written and its free space. */
    suspend fun currentStorageConfig(): DownloadStorageConfig {
        val uri = preferencesRepository.downloadFolderUri.first().orEmpty()
        val directory = StorageVolumes.fileFromUri(uri) ?: appFolder().takeIf { uri.isBlank() }
        return DownloadStorageConfig(
            folderUri = uri,
            folderName = preferencesRepository.downloadFolderName.first().orEmpty(),
            outputDirectory = directory?.absolutePath,
            isWritable = directory == null || StorageVolumes.isWritableDir(directory),
            availableBytes = directory?.let { StorageVolumes.availableBytes(it) },
        )
    }

    private fun appFolder(): File =
        File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir, "EvvoNia")

    override suspend fun pauseDownload(id: String) {
        rows.withLock {
            val row = downloadDao.getDownloadById(id) ?: return
            if (row.status == DownloadStatus.PENDING || row.status == DownloadStatus.DOWNLOADING) {
                downloadDao.update(row.copy(status = DownloadStatus.PAUSED, pausedByUser = true))
            }
        }
    }

    override suspend fun resumeDownload(id: String): Result<Unit> = rows.withLock {
        val row = downloadDao.getDownloadById(id)
        if (row == null || (row.status != DownloadStatus.PAUSED && row.status != DownloadStatus.FAILED)) {
            return@withLock Result.Error("This download can't be resumed")
        }
        downloadDao.update(row.copy(status = DownloadStatus.PENDING, pausedByUser = false, retryCount = 0, failureKind = DownloadFailureKind.NONE, failureReason = null))
        startNextPending()
        Result.Success(Unit)
    }

    override suspend fun cancelDownload(id: String) {
        rows.withLock {
            val row = downloadDao.getDownloadById(id) ?: return
            if (row.status != DownloadStatus.COMPLETED && row.status != DownloadStatus.CANCELLED) {
                cleanupDownload(row)
                downloadDao.update(row.copy(status = DownloadStatus.CANCELLED, bytesWritten = 0L, outputUri = null, outputDisplayPath = null))
            }
        }
    }

    override suspend fun deleteDownload(id: String) {
        rows.withLock {
            val row = downloadDao.getDownloadById(id) ?: return
            downloadDao.deleteDownload(id)
            cleanupDownload(row)
        }
    }

    override suspend fun restartDownload(id: String) {
        rows.withLock {
            val row = downloadDao.getDownloadById(id) ?: return
            cleanupDownload(row)
            downloadDao.update(
                row.copy(
                    status = DownloadStatus.PENDING, bytesWritten = 0L, totalBytes = null, outputUri = null, outputDisplayPath = null,
                    pausedByUser = false, retryCount = 0, completedAt = null, failureKind = DownloadFailureKind.NONE, failureReason = null,
                ),
            )
            startNextPending()
        }
    }

    /** Removes what a download wrote: its file, or its document in a picked folder. */
    suspend fun cleanupDownload(download: DownloadEntity) {
        val file = download.outputDisplayPath?.let { File(it) }
        if (file != null && file.isFile) {
            file.delete()
        } else if (download.outputUri?.startsWith("content:") == true) {
            runCatching { DocumentFile.fromSingleUri(context, Uri.parse(download.outputUri))?.delete() }
        }
    }

    /** How many bytes a download's output really holds: its file, or its document in a picked folder. */
    private fun outputLength(download: DownloadEntity): Long {
        val file = download.outputDisplayPath?.let { File(it) }
        if (file != null && file.isFile) return file.length()
        if (download.outputUri?.startsWith("content:") == true) {
            return runCatching { DocumentFile.fromSingleUri(context, Uri.parse(download.outputUri))?.length() }.getOrNull() ?: 0L
        }
        return download.bytesWritten
    }

    override suspend fun updateStorageFolder(uri: String, name: String?) = preferencesRepository.setDownloadFolder(uri, name)

    override fun startNextPending() {
        wakeUp.trySend(Unit)
    }

    override fun getFileUri(file: File): Uri = Uri.fromFile(file)

    override fun uniqueFile(dir: File, name: String): File {
        val base = name.substringBeforeLast('.')
        val extension = name.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
        var file = File(dir, name)
        var n = 1
        while (file.exists()) file = File(dir, "$base (${n++})$extension")
        return file
    }

    private suspend fun transfer(start: DownloadEntity) {
        var row = rows.withLock {
            val current = downloadDao.getDownloadById(start.id)
            if (current == null || !current.status.isActive) return
            current.copy(status = DownloadStatus.DOWNLOADING).also { downloadDao.update(it) }
        }
        // Goes on from what is written when the server said it takes ranges and the output is there.
        val resumeFrom = if (row.supportsResume && row.bytesWritten > 0 && row.outputUri != null) outputLength(row) else 0L
        val request = Request.Builder().url(row.streamUrl)
            .apply { if (resumeFrom > 0) header("Range", "bytes=$resumeFrom-") }
            .build()
        var written = 0L
        try {
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw HttpStatusException(response.code)
                val append = resumeFrom > 0 && response.code == 206
                if (!append) cleanupDownload(row)
                val output = OpenDownloadOutputCoroutine(append, row, this, response.header("Content-Type")).invoke()
                written = if (append) resumeFrom else 0L
                val length = response.body.contentLength().takeIf { it >= 0 }
                rows.withLock {
                    row = (downloadDao.getDownloadById(row.id) ?: row).copy(
                        outputUri = output.uri.toString(), outputDisplayPath = output.displayPath, bytesWritten = written,
                        totalBytes = length?.plus(written), supportsResume = response.header("Accept-Ranges") == "bytes" || append,
                    )
                    downloadDao.update(row)
                }
                var reported = written
                output.stream.use { out ->
                    val input = response.body.byteStream()
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        written += read
                        if (written - reported >= PROGRESS_STEP) {
                            reported = written
                            // Paused (and maybe resumed already), cancelled or deleted meanwhile: keep
                            // what is written for a resume and stop.
                            val stop = rows.withLock {
                                val current = downloadDao.getDownloadById(row.id)
                                if (current?.status == DownloadStatus.PAUSED || current?.status == DownloadStatus.PENDING) {
                                    downloadDao.update(current.copy(bytesWritten = written))
                                } else if (current?.status == DownloadStatus.DOWNLOADING) {
                                    row = current.copy(bytesWritten = written)
                                    downloadDao.update(row)
                                }
                                current?.status != DownloadStatus.DOWNLOADING
                            }
                            if (stop) return
                        }
                    }
                }
                // Every byte is there: a pause that came too late changes nothing, a cancel or delete does.
                rows.withLock {
                    val current = downloadDao.getDownloadById(row.id)
                    if (current != null && current.status != DownloadStatus.CANCELLED) {
                        downloadDao.update(
                            current.copy(
                                status = DownloadStatus.COMPLETED, bytesWritten = written, totalBytes = written, retryCount = 0, pausedByUser = false,
                                completedAt = System.currentTimeMillis(), failureKind = DownloadFailureKind.NONE, failureReason = null,
                            ),
                        )
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Download ${row.id} failed", e)
            handleFailure(row.copy(bytesWritten = written), e)
        }
    }

    /**
     * A network failure pauses the download and queues it again after a backoff, up to
     * [MAX_RETRIES] times; any other failure, or one more, fails it with the reason.
     */
    suspend fun handleFailure(download: DownloadEntity, error: Throwable) {
        rows.withLock {
            val current = downloadDao.getDownloadById(download.id) ?: return
            if (current.status != DownloadStatus.DOWNLOADING) return
            val kind = when (error) {
                is DownloadRefusalException -> error.failureKind
                is HttpStatusException -> if (error.statusCode in 400..499) DownloadFailureKind.SOURCE_UNAVAILABLE else DownloadFailureKind.NETWORK
                is IOException -> DownloadFailureKind.NETWORK
                else -> DownloadFailureKind.UNKNOWN
            }
            val attempt = current.retryCount + 1
            val failed = download.copy(failureKind = kind, failureReason = error.message ?: error.javaClass.simpleName, retryCount = attempt)
            if (kind == DownloadFailureKind.NETWORK && attempt <= MAX_RETRIES) {
                downloadDao.update(failed.copy(status = DownloadStatus.PAUSED, pausedByUser = false))
                scope.launch { downloadResumeRetry(attempt, failed) }
            } else {
                downloadDao.update(failed.copy(status = DownloadStatus.FAILED))
            }
        }
    }

    private fun DownloadEntity.toItem() = DownloadItem(
        id = id, contentName = contentName, posterUrl = posterUrl, status = status, bytesWritten = bytesWritten,
        totalBytes = totalBytes, failureKind = failureKind, failureReason = failureReason, outputUri = outputUri,
        outputDisplayPath = outputDisplayPath,
    )

    companion object {
        private const val TAG = "DownloadManager"
        private const val PROGRESS_STEP = 1_000_000L

        /** Automatic retries of a broken transfer before the download fails. */
        const val MAX_RETRIES = 3
    }
}
