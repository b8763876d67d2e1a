/*
 * Helpers that the player screen calls through a PlayerViewModel: sorting a PlayerError into a
 * category and turning it into user-facing text, closing the resume prompt, formatting ratings,
 * comparing ids, opening a series episode, and running the transport (play/pause, 10 s seeks,
 * stop, mute). getErrorMessage gets its category from classifyError. The transport methods act on
 * the engine's player and fall back to a default or return early when that player is null.
 */
package app.playback2

import app.playback.PlaybackEngine
import app.series.historyId
import com.evvonia.app.ui.screens.player.PlayerViewModel
import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.Series
import java.util.Locale
import player.DecoderError
import player.DrmError
import player.NetworkError
import player.PlayerError
import player.SourceError
import player.UnknownError

abstract class PlaybackUtils {

    companion object {
        @JvmStatic
        fun getErrorMessage(error: PlayerError): String {
            val message = error.message
            // The branches key on the category's ordinal, so each text depends on the declaration
            // order of PlaybackErrorCategory. Reordering that enum changes which message each
            // category gets.
            return when (classifyError(error).ordinal) {
                0 -> "This stream is not responding right now. You can retry or try another source."
                1 -> when {
                    message.contains("HTTP 456", true) || message.contains("access denied", true) ->
                        "This provider rejected playback for this channel. The MAC or subscription may not have access to this stream."
                    message.contains("HTTP 509", true) -> "Provider rejected playback, likely max connections or bandwidth limit."
                    message.contains("temporary link", true) -> "This portal issued an empty or invalid temporary link for playback."
                    message.contains("playback path", true) -> "This portal requires a different playback path than the default stream command."
                    else -> "We couldn't start this stream on the available paths."
                }
                2 -> "This stream could not play in the current decoder mode."
                3 -> "Playback requires valid DRM credentials or a supported device security level."
                4 -> "Replay is unavailable for the selected program."
                5 -> "Playback stayed stuck buffering for too long on this stream."
                // Only this branch passes the raw error text through, and it does so only when the
                // text is not blank.
                6 -> if (message.isBlank()) "Playback failed for an unknown reason." else message
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun classifyError(error: PlayerError): PlaybackErrorCategory {
            val message = error.message
            // All substring tests ignore case. For a NetworkError, "timeout" wins over every other
            // phrase, so "HTTP 509 timeout" becomes BUFFER_TIMEOUT. Provider-rejection phrases
            // become SOURCE, and anything else becomes NETWORK.
            if (error is NetworkError) {
                if (message.contains("timeout", true)) {
                    return PlaybackErrorCategory.BUFFER_TIMEOUT
                }
                if (!message.contains("HTTP 456", true) && !message.contains("HTTP 509", true)
                    && !message.contains("access denied", true) && !message.contains("temporary link", true)
                    && !message.contains("playback path", true)
                ) {
                    return PlaybackErrorCategory.NETWORK
                }
                return PlaybackErrorCategory.SOURCE
            }
            if (error is SourceError) {
                return PlaybackErrorCategory.SOURCE
            }
            if (error is DecoderError) {
                return PlaybackErrorCategory.DECODER
            }
            if (error is DrmError) {
                return PlaybackErrorCategory.DRM
            }
            // Any PlayerError subtype other than the five tested here throws instead of getting a
            // category.
            if (error !is UnknownError) {
                throw NoWhenBranchMatchedException()
            }
            // An UnknownError that mentions a timeout is treated the same as a buffering timeout.
            if (message.contains("timeout", true)) {
                return PlaybackErrorCategory.BUFFER_TIMEOUT
            }
            return PlaybackErrorCategory.UNKNOWN
        }

        @JvmStatic
        fun dismissResumePrompt(vm: PlayerViewModel, resume: Boolean) {
            val prompt = vm.resumePrompt
            val value = prompt.value
            // The saved position is read before the prompt is reset to a default state. Play is
            // called either way, so declining to resume continues from the current position.
            prompt.value = ResumePromptState()
            if (resume && value.positionMs > 0L) {
                (vm.getEngine() as PlaybackEngine).seekTo(value.positionMs)
            }
            (vm.getEngine() as PlaybackEngine).play()
        }

        @JvmStatic
        fun formatRating(isVisible: Float): String {
            // Negative ratings clamp to 0. Values up to 5 are shown out of 5 and larger ones out
            // of 10. For example, 3.5 gives "★ 3.5/5" and 8.0 gives "★ 8/10".
            val offset = if (isVisible < 0.0f) 0.0f else isVisible
            val maximumRegisterElements = if (offset <= 5.0f) 5 else 10
            // Locale.US keeps a dot as the decimal mark, which removeSuffix(".0") needs to strip
            // whole numbers.
            val crossAxisOffset = "%.1f".format(Locale.US, offset)
            return "★ ${crossAxisOffset.removeSuffix(".0")}/${maximumRegisterElements}"
        }

        @JvmStatic
        fun matchesId(id: Long, other: Long?): Boolean {
            if (other == null) {
                return false
            }
            // The sign is ignored, so 42 and -42 match. A null id never matches.
            return Math.abs(other) == Math.abs(id)
        }

        @JvmStatic
        fun playEpisode(vm: PlayerViewModel, episode: Episode, resume: Boolean) {
            val streamUrl = episode.streamUrl
            val id = episode.historyId
            val providerId = episode.providerId
            val title = episodeTitle(episode)
            // The cover falls back from the episode cover to the series poster, then to the series
            // backdrop, and may still end up null.
            var coverUrl = episode.coverUrl
            if (coverUrl == null) {
                val series = vm.series
                val value: Series? = series.value
                coverUrl = value?.posterUrl
                if (coverUrl == null) {
                    val value1: Series? = series.value
                    coverUrl = value1?.backdropUrl
                }
            }
            // The view model's series id takes precedence. The episode's own id is used only when
            // it is positive; otherwise null is passed.
            var seriesId: Long? = vm.seriesId
            if (seriesId == null) {
                val episodeSeriesId = episode.seriesId
                seriesId = if (episodeSeriesId <= 0L) null else episodeSeriesId
            }
            vm.openStream(
                streamUrl, null, id, -1L, providerId, false,
                sourceType = "SERIES_EPISODE",
                title = title,
                posterUrl = coverUrl,
                seriesId = seriesId,
                seasonNumber = episode.seasonNumber,
                episodeNumber = episode.episodeNumber,
                resumeFromSaved = resume
            )
        }

        // The player's transport as its remote key map calls it (RemoteKeyHandler). The timeshift
        // and catch-up forms of seeking and stopping are in PlaybackUtilsWaiting.kt.

        /** Play or pause; the overlay shows the result. */
        @JvmStatic
        fun togglePlayPause(vm: PlayerViewModel) {
            togglePauseResume(vm)
            vm.showOverlay()
        }

        @JvmStatic
        fun togglePauseResume(vm: PlayerViewModel) {
            val engine = vm.getEngine()
            // Pauses only when playWhenReady is true. With no player, play is called.
            if (engine.player?.playWhenReady == true) engine.pause() else engine.play()
        }

        /** 10 s back, never before the start. */
        @JvmStatic
        fun seekBack(vm: PlayerViewModel) {
            val engine = vm.getEngine()
            // With no player, the position counts as 0. A position of 4 s also lands at 0.
            engine.seekTo(((engine.player?.currentPosition ?: 0L) - SEEK_STEP_MS).coerceAtLeast(0L))
        }

        /** 10 s on, never past a known end. */
        @JvmStatic
        fun seekForward(vm: PlayerViewModel) {
            val engine = vm.getEngine()
            val exo = engine.player ?: return
            val target = exo.currentPosition + SEEK_STEP_MS
            // A duration of 0 or less is treated as unknown and not clamped. With 55 s played of
            // 60 s, the seek target becomes 60 s.
            engine.seekTo(if (exo.duration > 0L) target.coerceAtMost(exo.duration) else target)
        }

        /**
         * Only pauses, so the position is kept.
         */
        @JvmStatic
        fun stopPlayback(vm: PlayerViewModel) = vm.getEngine().pause()

        /** Mute or unmute; a toggle within 250 ms of the last one is ignored. */
        @JvmStatic
        fun throttledVolumeUpdate(vm: PlayerViewModel) {
            val now = android.os.SystemClock.elapsedRealtime()
            // With the last toggle at 1000 ms and now at 1200 ms, the call is ignored. The
            // timestamp is stored before the player check, so a call with no player still opens a
            // new window.
            if (now - vm.lastMuteToggleAt < 250L) return
            vm.lastMuteToggleAt = now
            val exo = vm.getEngine().player ?: return
            // Any nonzero volume goes to 0, and 0 goes to full volume, 1.
            exo.volume = if (exo.volume > 0f) 0f else 1f
            vm.overlays.muted.value = exo.volume == 0f
        }

        /**
         * The single step shared by seekBack and seekForward.
         */
        private const val SEEK_STEP_MS = 10_000L
    }
}
