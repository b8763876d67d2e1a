package com.evvonia.domain.model

/** A resolved playback address; [expirationTime] (epoch ms) is set for links that expire. */
data class StreamInfo(
    val url: String,
    val type: StreamType,
    val extension: String? = null,
    val title: String? = null,
    val expirationTime: Long? = null,
)
