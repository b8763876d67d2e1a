/*
 * Checks whether the download storage can take a new download, returning a Refusal with a readable
 * message or null when it can. formatBytes renders the free space shown in that message.
 */
package app.download

import com.evvonia.domain.model.DownloadFailureKind
import com.evvonia.domain.model.DownloadStorageConfig
import java.util.Locale

internal object StorageChecks {
    fun formatBytes(bytes: Long): String {
        val units = listOf("B", "KB", "MB", "GB", "TB")
        var value = bytes.toDouble()
        var unit = 0
        // Divides by 1024 until below 1024 or at TB: 1536 gives "1.5 KB", while 1000 stays "1000
        // B" with no decimals.
        while (value >= 1024 && unit < units.lastIndex) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "$bytes B" else "%.1f %s".format(Locale.US, value, units[unit])
    }

    fun checkStorage(storage: DownloadStorageConfig): Refusal? {
        // Uses the display name, then the directory, then a generic phrase, for both messages.
        val where = storage.displayName ?: storage.outputDirectory ?: "the download folder"
        if (!storage.isWritable) {
            return Refusal(
                DownloadFailureKind.STORAGE_UNAVAILABLE,
                message = "Cannot write to $where. If it is a USB stick or SD card, check " +
                    "that it is still plugged in, then choose the folder again under Change " +
                    "download folder.",
            )
        }
        // When free space is unknown (null), the size check is skipped and the download is
        // allowed.
        val available = storage.availableBytes
        // Refuse when less than 200 MiB is free.
        if (available != null && available < 209_715_200L) {
            return Refusal(
                DownloadFailureKind.INSUFFICIENT_STORAGE,
                message = "$where is full — only ${formatBytes(available)} left. Delete " +
                    "something or choose a folder on a USB stick, then start the download again.",
            )
        }
        return null
    }
}
