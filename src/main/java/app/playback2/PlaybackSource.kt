package app.playback2

import com.evvonia.app.ui.screens.player.PlayerViewModel

/**
 * One start of a stream in the player: its request's [generation] and [url]. ExternalPlayerLauncher
 * hands each to an external player at most once (its text is the launcher's key).
 */
data class PlaybackSource(val generation: Long, val url: String)

/** A message over the video, on the player's notice line. */
fun showPlayerMessage(vm: PlayerViewModel, message: String) = vm.showNotice(message)
