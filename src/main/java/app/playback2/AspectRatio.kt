package app.playback2

import androidx.media3.ui.AspectRatioFrameLayout

/** The picture's aspect in the player (PLAY-7), as the player view offers it; a channel's choice is saved by its name. */
enum class AspectRatio(val resizeMode: Int) {
    FIT(AspectRatioFrameLayout.RESIZE_MODE_FIT),
    FILL(AspectRatioFrameLayout.RESIZE_MODE_FILL),
    ZOOM(AspectRatioFrameLayout.RESIZE_MODE_ZOOM),
}
