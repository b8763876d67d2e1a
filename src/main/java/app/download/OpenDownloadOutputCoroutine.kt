/*
 * Opens the output stream a download writes into and reports its URI and display path along with
 * it. When appending, it reopens the existing file path in append mode, or else the stored content
 * URI with write-append access. If neither is usable, it falls through to creating a new file. A
 * new file's name comes from the title, plus season and episode for series, and a chosen
 * extension. Its location follows the download-folder preference: a writable filesystem directory,
 * a document tree URI, or an app-specific Downloads subfolder.
 */
package app.download

import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import androidx.documentfile.provider.DocumentFile
import com.evvonia.data.local.entity.DownloadEntity
import com.evvonia.domain.model.DownloadContentType
import com.evvonia.domain.model.DownloadFailureKind
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.coroutines.flow.first

internal class OpenDownloadOutputCoroutine(
    private val appendToExisting: Boolean,
    private val download: DownloadEntity,
    private val storage: DownloadRepository,
    private val folderUri: String?,
) {
    suspend operator fun invoke(): DownloadOutput {
        // The path is tried before the URI. Blank values or a missing file skip ahead, so an
        // append request with nothing to reopen starts a new file instead.
        if (appendToExisting) {
            download.outputDisplayPath?.takeIf { it.isNotBlank() }?.let { path ->
                val file = File(path)
                if (file.exists()) {
                    return DownloadOutput(
                        uri = storage.getFileUri(file),
                        displayPath = file.absolutePath,
                        stream = BufferedOutputStream(FileOutputStream(file, true), 8192),
                    )
                }
            }
            download.outputUri
                ?.takeIf { it.isNotBlank() }
                ?.let { active ->
                    val uri = Uri.parse(active)
                    // Mode "wa" opens the document for writing in append mode. A null stream is
                    // turned into FileNotFoundException.
                    val stream = storage.context.contentResolver.openOutputStream(uri, "wa")
                        ?: throw FileNotFoundException("Could not append selected download file")
                    return DownloadOutput(
                        uri = uri,
                        displayPath = download.outputDisplayPath ?: uri.toString(),
                        stream = stream,
                    )
                }
        }

        // The folderUri argument is read as a MIME type. Only the part before any ';' parameters
        // is kept, and only video/ types are accepted: "video/webm; codecs=vp9" gives video/webm,
        // while "audio/mpeg" falls back to video/mp4.
        val mimeType = folderUri
            ?.substringBefore(';')
            ?.trim()
            ?.takeIf { it.startsWith("video/") }
            ?: "video/mp4"
        // Prefer the stored container, then a short alphanumeric suffix of the stream URL, then the MIME type.
        val streamExtension = download.containerExtension?.takeIf { it.isNotBlank() }
            ?: Uri.parse(download.streamUrl).lastPathSegment
                ?.substringAfterLast('.', "")
                ?.lowercase(Locale.ROOT)
                ?.takeIf { it.length in 2..5 && it.all { c -> c.isLetterOrDigit() } }
            ?: MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            ?: "mp4"
        val parts = when (download.contentType) {
            DownloadContentType.MOVIE -> download.contentName
            // Name "Show" with season 2 and episode 5 gives "Show S2 E5"; a missing number is
            // simply left out.
            DownloadContentType.SERIES_EPISODE -> {
                val season = download.seasonNumber?.let { "S$it" }
                val episode = download.episodeNumber?.let { "E$it" }
                listOfNotNull(download.contentName, season, episode).joinToString(" ")
            }
        }
        // Characters not allowed in file names become spaces, and runs of whitespace collapse:
        // "Show: Part 1/2" becomes "Show Part 1 2". An empty result falls back to the download id.
        val baseName = parts
            .replace(Regex("[\\\\/:*?\"<>|]+"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
            .ifBlank { download.id }
        val fileName = "$baseName.$streamExtension"

        val prefs = storage.preferencesRepository.downloadFolderUri.first()
        val selectedDir = StorageVolumes.fileFromUri(prefs)
        // A preference that maps to a filesystem directory wins. Otherwise a non-blank value is
        // treated as a document tree URI, and with no preference the app's own storage is used.
        when {
            selectedDir != null -> {
                if (!StorageVolumes.isWritableDir(selectedDir)) {
                    throw DownloadRefusalException(
                        Refusal(
                            DownloadFailureKind.STORAGE_UNAVAILABLE,
                            "Cannot write to ${selectedDir.absolutePath}. If it is a USB stick or SD card, check that it is still plugged in, then choose the folder again.",
                        ),
                    )
                }
                val file = storage.uniqueFile(selectedDir, fileName)
                return DownloadOutput(
                    uri = storage.getFileUri(file),
                    displayPath = file.absolutePath,
                    stream = FileOutputStream(file),
                )
            }

            !prefs.isNullOrBlank() -> {
                val tree = DocumentFile.fromTreeUri(storage.context, Uri.parse(prefs))
                // A null tree and a failed createFile both end in the same storage refusal.
                val document = tree?.createFile(mimeType, fileName)
                    ?: throw DownloadRefusalException(
                        Refusal(
                            DownloadFailureKind.STORAGE_UNAVAILABLE,
                            "Could not create a file in the chosen download folder. Choose it again.",
                        ),
                    )
                val stream = storage.context.contentResolver.openOutputStream(document.uri)
                    ?: throw DownloadRefusalException(
                        Refusal(
                            DownloadFailureKind.STORAGE_UNAVAILABLE,
                            "Could not open the chosen download folder for writing.",
                        ),
                    )
                return DownloadOutput(
                    uri = document.uri,
                    displayPath = document.name ?: fileName,
                    stream = stream,
                )
            }

            else -> {
                // External app-specific Downloads storage may be unavailable, so internal files
                // storage is the fallback; the mkdirs result is not checked.
                val root = storage.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    ?: storage.context.filesDir
                val directory = File(root, "EvvoNia").apply { mkdirs() }
                val file = storage.uniqueFile(directory, fileName)
                return DownloadOutput(
                    uri = storage.getFileUri(file),
                    displayPath = file.absolutePath,
                    stream = FileOutputStream(file),
                )
            }
        }
    }
}
