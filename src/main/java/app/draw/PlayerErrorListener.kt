/*
 * Media3 player listener that runs the given callback on any playback error, ignoring the error
 * details.
 */
package app.draw

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class PlayerErrorListener(private val onFailure: () -> Unit) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) = onFailure()
}
