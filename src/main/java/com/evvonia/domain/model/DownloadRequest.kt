package com.evvonia.domain.model

/** Asks for a download; [streamUrl] is the resolved address, [sourceStreamUrl] the catalogue's. */
data class DownloadRequest(
    val providerId: Long,
    val contentType: DownloadContentType,
    val contentId: Long,
    val contentName: String,
    val streamUrl: String,
    val sourceStreamUrl: String?,
    val sourceStreamId: Long?,
    val containerExtension: String?,
    val posterUrl: String?,
)
