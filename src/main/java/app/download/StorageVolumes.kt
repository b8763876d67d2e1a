package app.download

import android.net.Uri
import android.os.StatFs
import java.io.File

/** Helpers for storage volume paths and free-space queries. */
object StorageVolumes {

    /** Mount-point directories under which storage volumes may appear. */
    val roots: List<String> = listOf(
        "/storage",
        "/mnt/media_rw",
        "/mnt/usb",
    )

    /** The local file a `file:` URI string points to, or null for blank input or any other scheme. */
    fun fileFromUri(value: String?): File? {
        val trimmed = value?.trim()?.toString()?.takeIf { it.isNotBlank() } ?: return null
        val uri = runCatching { Uri.parse(trimmed) }.getOrNull() ?: return null
        // A URI with no scheme compares as not equal, so it also returns null.
        if (!uri.scheme.equals("file", ignoreCase = true)) return null
        val path = uri.path?.takeIf { it.isNotBlank() } ?: return null
        return File(path)
    }

    /** Free space on [file]'s volume, or null when it cannot be determined. */
    fun availableBytes(file: File): Long? =
        runCatching { StatFs(file.absolutePath).availableBytes }.getOrNull()

    /** Whether [file] lives under any of [roots] (by path prefix). */
    fun isUnderRoot(file: File, roots: List<Volume>): Boolean {
        val path = file.absolutePath
        return roots.any { root ->
            val rootPath = root.directory.absolutePath
            // Matching on the separator keeps root "/storage/ab" from claiming "/storage/abc/x".
            path == rootPath || path.startsWith(rootPath + File.separator)
        }
    }

    /** Whether [file] exists (creating it as needed) and can be written to. */
    fun isWritableDir(file: File): Boolean =
        (file.isDirectory || file.mkdirs()) && file.canWrite()

    /** Describes [directory] as a volume of [kind]; space figures are 0 when `StatFs` fails. */
    fun toVolume(directory: File, kind: PlaybackCapabilities): Volume {
        val vol = runCatching { StatFs(directory.absolutePath) }.getOrNull()
        val segments = directory.absolutePath.split(File.separator).filter { it.isNotBlank() }
        val storageIndex = segments.indexOf("storage")
        // The segment after "storage" is the volume id, except the names the system reserves for itself.
        val volumeId = if (storageIndex >= 0) {
            // "/storage/usb1/Movies" yields "usb1", while "/storage/emulated/0" yields null.
            segments.getOrNull(storageIndex + 1)?.takeIf { it != "emulated" && it != "self" }
        } else {
            null
        }
        return Volume(
            directory = directory,
            kind = kind,
            volumeId = volumeId,
            freeBytes = vol?.availableBytes ?: 0L,
            totalBytes = vol?.totalBytes ?: 0L,
        )
    }
}
