package com.evvonia.app

import android.util.Rational

/**
 * Picture-in-picture state reported by the player: whether it is enabled, whether a stream
 * is playing, and the aspect ratio to use.
 */
data class PlayerPictureInPictureState(
    val enabled: Boolean = false,
    val isPlaying: Boolean = false,
    val aspectRatio: Rational? = null,
)
