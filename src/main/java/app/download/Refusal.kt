package app.download

import com.evvonia.domain.model.DownloadFailureKind

/**
 * Why queuing a download was refused, with a user-facing [message].
 */
data class Refusal(
    val kind: DownloadFailureKind,
    val message: String,
)
