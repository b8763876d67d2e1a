package com.evvonia.domain.model

/** A device and stream combination whose playback results are remembered. */
data class PlaybackCompatibilityKey(
    val deviceFingerprint: String,
    val deviceModel: String,
    val androidSdk: Int,
    val streamType: String,
    val videoMimeType: String,
    val resolutionBucket: String,
    val decoderName: String,
    val surfaceType: String,
)
