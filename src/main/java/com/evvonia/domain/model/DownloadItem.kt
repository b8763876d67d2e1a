package com.evvonia.domain.model

/** A download as the downloads screen and service show it. */
data class DownloadItem(
    val id: String,
    val contentName: String,
    val posterUrl: String?,
    val status: DownloadStatus,
    val bytesWritten: Long,
    val totalBytes: Long?,
    val failureKind: DownloadFailureKind,
    val failureReason: String?,
    val outputUri: String?,
    val outputDisplayPath: String?,
)

/** A download waiting for or holding a transfer can be paused. */
@get:JvmName("isPausableValue")
val DownloadItem.isPausable: Boolean
    get() = status == DownloadStatus.PENDING || status == DownloadStatus.DOWNLOADING

fun DownloadItem.isPausable(): Boolean = isPausable

/** A paused or failed download can go on from where it stopped. */
@get:JvmName("isResumableValue")
val DownloadItem.isResumable: Boolean
    get() = status == DownloadStatus.PAUSED || status == DownloadStatus.FAILED

fun DownloadItem.isResumable(): Boolean = isResumable
