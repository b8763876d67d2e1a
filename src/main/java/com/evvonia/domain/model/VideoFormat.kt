package com.evvonia.domain.model

/** The video track the player is rendering; 0 x 0 until one is known. */
data class VideoFormat(
    val width: Int,
    val height: Int,
    val frameRate: Float = 0f,
    val videoBitrate: Int = 0,
    val videoCodec: String? = null,
    val audioCodec: String? = null,
    val pixelAspectRatio: Float = 1f,
    val isHdr: Boolean = false,
) {
    val bitrate: Int
        get() = videoBitrate

    @get:JvmName("isEmptyValue")
    val isEmpty: Boolean
        get() = width <= 0 || height <= 0

    fun isEmpty(): Boolean = isEmpty

    /** "4K" from 2160 lines up, else the line count ("720p"); empty without a size. */
    val resolutionLabel: String
        get() = when {
            isEmpty -> ""
            height >= 2160 -> "4K"
            else -> "${height}p"
        }
}
