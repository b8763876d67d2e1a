package com.evvonia.domain.model

enum class DownloadStatus {
    PENDING,
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    FAILED,
    CANCELLED;

    /** Waiting for or holding a transfer: the download service keeps running while one is. */
    val isActive: Boolean
        get() = this == PENDING || this == DOWNLOADING
}
