/*
 * Turns Media3 player callbacks into the engine's observable state: player state, playing flag,
 * duration, metadata title, retry status, error events and track option lists. The listener keeps
 * nothing but a reference to the engine, and every callback reads and writes the engine's fields.
 * Errors pass through a fixed chain: decoder fallback, an HLS-to-live-TS switch, a live-TS-to-HLS
 * switch, then a delayed retry guarded by the load token, and only after that the fatal ERROR
 * state. Track changes rebuild the audio, subtitle and video lists with readable labels. While
 * audioFallbackAttempted is false, they also report audio that yields no usable options.
 */
package app.playback

import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import app.playback.policy.ErrorCategory
import app.playback.policy.ErrorClassifier
import app.playback.policy.PlaybackFeature
import app.playback.policy.RetryPolicy
import app.playback.policy.ResolvedStreamType
import app.playback.policy.UrlRedactor
import app.playback.policy.isFeatureAllowed
import app.streams.fallbackToLiveTs
import app.streams.replaceExtension
import com.evvonia.domain.model.StreamType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Has no fields besides the engine, so the engine's fields are the only state these callbacks
 * share with each other and with the load and retry code.
 */
internal class Media3PlayerListener(
    val engine: PlaybackEngine,
) : Player.Listener {
    /**
     * Maps the Media3 state int to PlayerState, where any unknown value becomes IDLE. It then
     * counts rebuffers and applies a pending seek once the player is ready, and publish(null)
     * pushes the new snapshot at the end.
     */
    override fun onPlaybackStateChanged(state: Int) {
        // Read before the write so a READY to BUFFERING transition can be detected below.
        val previous = engine._state.value
        engine._state.value = when (state) {
            Player.STATE_BUFFERING -> PlayerState.BUFFERING
            Player.STATE_READY -> PlayerState.READY
            Player.STATE_ENDED -> PlayerState.ENDED
            Player.STATE_IDLE -> PlayerState.IDLE
            else -> PlayerState.IDLE
        }
        // Only a drop from READY back into BUFFERING counts as a rebuffer, so initial buffering
        // from IDLE leaves bufferingCount unchanged.
        if (previous == PlayerState.READY && engine._state.value == PlayerState.BUFFERING) {
            val internalState = engine.resetter._internalState
            // The copied value is assigned back so the state holder receives a new object instead
            // of a mutated one.
            val updated = internalState.value.copy(bufferingCount = internalState.value.bufferingCount + 1)
            internalState.value = updated
        }
        if (engine._state.value == PlayerState.READY) {
            // Reaching READY ends any visible retry countdown.
            engine._retryState.value = null
            // The counter resets only once playback has started. If a retry reaches READY before
            // that, its count is kept, so a repeat of the same error keeps escalating. Example:
            // retryCount 2 and playbackStarted false leaves 2, and the next same-category error
            // becomes attempt 3.
            if (engine.retryCount > 0 && engine.playbackStarted) {
                engine.retryCount = 0
            }
            // onPlayerError uses lastErrorCategory to decide whether a new error continues the
            // current series, so it is cleared only when no retries are outstanding.
            if (engine.retryCount == 0) {
                engine.lastErrorCategory = null
            }
            // seekPending takes priority over pendingSeekPosition, and seekOnReady must be set for
            // either one to be consumed.
            if (engine.seekOnReady && engine.seekPending) {
                engine.seekPending = false
                engine.player?.let { player ->
                    val duration = player.duration.takeIf { it > 0 && it != C.TIME_UNSET }
                    if (duration != null) {
                        // Seek just before the end of the stream.
                        val clamped = (duration - 200).coerceAtLeast(0)
                        player.seekTo(clamped)
                    }
                }
            } else if (engine.seekOnReady && engine.pendingSeekPosition != null) {
                val target = engine.pendingSeekPosition
                // Cleared before seeking so a later READY transition does not repeat the seek.
                engine.pendingSeekPosition = null
                engine.player?.seekTo(target ?: 0L)
            }
        }
        if (engine._state.value == PlayerState.READY && engine._isPlayingFlow.value) {
            engine.logState("ready-while-playing")
        }
        engine.publish(null)
    }

    /**
     * Mirrors the playing flag into the engine. While playing, it keeps exactly one state-sync
     * coroutine from this listener alive, and it cancels that coroutine when playback stops.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        engine._isPlayingFlow.value = isPlaying
        val resetter = engine.resetter
        if (isPlaying) {
            if (engine._state.value == PlayerState.READY) {
                engine.logState("playing-ready")
            }
            // The previous sync job is cancelled first so a repeated true callback does not leave
            // two sync coroutines running.
            resetter.syncJob?.cancel()
            resetter.syncJob = null
            // Main.immediate starts syncPlaybackState without a dispatch hop when the callback
            // already runs on the main thread.
            resetter.syncJob = resetter.owner.coroutines.scope.launch(Dispatchers.Main.immediate) {
                resetter.syncPlaybackState()
            }
            // Actual playback clears the diagnostics pending flag.
            engine.diagnostics.pending = false
        } else {
            resetter.syncJob?.cancel()
            resetter.syncJob = null
        }
        engine.publish(null)
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        // Duration is refreshed only when it is known and positive, and otherwise the previous
        // value stays.
        engine.player?.duration?.takeIf { it > 0 && it != C.TIME_UNSET }?.let { engine._duration.value = it }
        engine.publish(null)
    }

    override fun onMediaMetadataChanged(metadata: MediaMetadata) {
        // Missing or blank titles are stored as null.
        engine.metadataTitle.value = metadata.title?.toString()?.takeIf { it.isNotBlank() }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Any scheduled retry is cancelled first, so only the newest error can schedule a reload.
        engine.errorJob?.cancel()
        engine.errorJob = null
        val info = engine.streamInfo
        val id = engine.mediaId
        val host = engine.mediaSession
        val policy = engine.loadPolicy
        val category = ErrorClassifier.classify(error)
        val isLiveStream = engine.isLive
        // If any of these four is missing, no fallback or retry can rebuild the load, so the error
        // is surfaced immediately.
        if (info == null || id == null || host == null || policy == null) {
            engine._retryState.value = null
            engine.errorMessage = error.message
            engine.errorEvents.tryEmit(toPlaybackError(error))
            engine._state.value = PlayerState.ERROR
            return
        }

        if (category == ErrorCategory.DECODER || category == ErrorCategory.FORMAT_UNSUPPORTED) {
            // A null result means no other decoder mode is left, and control falls through to the
            // stream fallbacks and retry logic below.
            val fallbackView = engine.decoderSelector.select(engine.preferences, id)
            if (fallbackView != null) {
                // Decoder fallback may be disallowed for this stream type once playback has started.
                if (!isFeatureAllowed(PlaybackFeature.DECODER_FALLBACK, engine.streamType, engine.playbackStarted)) {
                    val streamType = engine.streamType
                    Log.w(
                        "Media3PlayerEngine",
                        "decoder-preference fallback suppressed after playback start fallback=$fallbackView" +
                            " streamType=$streamType mediaId=$id",
                    )
                    engine._retryState.value = null
                    engine.errorMessage = error.message
                    engine.errorEvents.tryEmit(toPlaybackError(error))
                    engine._state.value = PlayerState.ERROR
                    return
                }
                val target = UrlRedactor.redact(info.url)
                Log.w("Media3PlayerEngine", "decoder-preference fallback=$fallbackView mediaId=$id target=$target")
                // decoderMode is set before loadStream so the reload uses the new mode, and the
                // current position lets playback resume where it failed.
                engine.decoderMode = fallbackView
                engine.loadStream(info, false, engine.player?.currentPosition, true)
                return
            }
        }

        // A malformed non-live HLS source is retried as live TS. Setting liveFallbackUsed blocks
        // the reverse switch below, which prevents an HLS to TS to HLS loop.
        if (category == ErrorCategory.SOURCE_MALFORMED && engine.streamType == ResolvedStreamType.HLS && !isLiveStream) {
            val liveTsInfo = fallbackToLiveTs(info)
            if (liveTsInfo != null) {
                engine.liveFallbackUsed = true
                Log.w(
                    "Media3PlayerEngine",
                    "source-malformed live-ts-fallback from=HLS target=" + UrlRedactor.redact(liveTsInfo.url),
                )
                engine.loadStream(liveTsInfo, false, startPositionMs = null, isLive = true)
                return
            }
        }

        // The reverse switch applies only to a non-live MPEG_TS_LIVE stream whose source is
        // malformed, and it runs at most once per liveFallbackUsed cycle.
        if (!engine.liveFallbackUsed && category == ErrorCategory.SOURCE_MALFORMED && engine.streamType == ResolvedStreamType.MPEG_TS_LIVE && !isLiveStream) {
            val hlsUrl = replaceExtension(info.url, "ts", "m3u8")
            // A null hlsUrl means there was no ts extension to swap, so control falls through to
            // the retry logic.
            val hlsInfo = hlsUrl?.let { info.copy(url = it, type = StreamType.HLS, extension = "m3u8") }
            if (hlsInfo != null) {
                engine.liveFallbackUsed = true
                Log.w(
                    "Media3PlayerEngine",
                    "source-malformed live-hls-fallback from=MPEG_TS_LIVE target=" + UrlRedactor.redact(hlsInfo.url),
                )
                engine.loadStream(hlsInfo, false, startPositionMs = null, isLive = true)
                return
            }
        }

        // An error continues the current series only if its category matches the last one, and any
        // other category restarts at 1. Example: retryCount 2 with LIVE_WINDOW last, a new
        // LIVE_WINDOW error gives attempt 3, while SOURCE_MALFORMED gives 1.
        val attempt = if (engine.retryCount > 0 && engine.lastErrorCategory == category) {
            engine.retryCount + 1
        } else {
            1
        }
        val shouldRetry = RetryPolicy.shouldRetry(error, policy, isLiveStream, attempt)
        if (shouldRetry) {
            // The session host chooses the delay for this error and attempt number.
            val delayMs = host.retryDelayMs(error, attempt)
            val player = engine.player
            val position = player?.currentPosition
            val duration = player?.duration
            // This is read so that a position taken during ad playback is never used as the resume
            // point.
            val isAd = player?.isPlayingAd == true
            // Resume from the last position only where the stream type allows seeking back to it.
            val resumeMs = position?.takeIf { it > 0 }?.let { pos ->
                val allowResume = when (category) {
                    // After a LIVE_WINDOW error the reload never gets a position, so it starts
                    // from the stream's default point.
                    ErrorCategory.LIVE_WINDOW -> false
                    else -> when (engine.streamType) {
                        ResolvedStreamType.HLS,
                        ResolvedStreamType.DASH,
                        ResolvedStreamType.PROGRESSIVE,
                        ResolvedStreamType.MIXED -> duration != null && duration != C.TIME_UNSET && duration > 0
                        // MPEG_TS_LIVE resumes only when the engine treats the stream as live.
                        ResolvedStreamType.MPEG_TS_LIVE -> isLiveStream
                        else -> false
                    }
                }
                // A position of zero or less has already become null through takeIf, so that
                // reload also starts without a position.
                if (!allowResume || isAd) null else pos
            }
            // The token is snapshotted here. Any load made during the delay changes
            // engine.loadToken, and this retry then drops itself.
            val loadToken = engine.loadToken
            // This uses the same rule as attempt, and the result is stored so the next error can
            // continue or restart the series.
            val nextCount = if (engine.retryCount > 0 && engine.lastErrorCategory == category) engine.retryCount + 1 else 1
            engine.retryCount = nextCount
            engine.lastErrorCategory = category
            engine._retryState.value = RetryState(
                attempt = nextCount,
                reason = RetryPolicy.retryReason(error, host.maxAttempts, isLiveStream),
                delayMs = delayMs,
                details = RetryPolicy.describeErrorDetails(category, generateSequence<Throwable>(error) { it.cause }.toList()),
            )
            val reason = host.reasonOf(error)
            val errorCode = error.errorCodeName
            val causeChain = PlaybackEngine.describeCauseChain(error)
            val target = UrlRedactor.redact(info.url)
            Log.w(
                "Media3PlayerEngine",
                "retry category=$category attempt=$nextCount delayMs=$delayMs reason=$reason" +
                    " errorCode=$errorCode causeChain=$causeChain target=$target",
            )
            // The job is stored in errorJob so a later error or cleanup can cancel the pending
            // reload.
            engine.errorJob = engine.scope.launch {
                delay(delayMs)
                // The retry is also skipped if different media was loaded during the delay.
                if (engine.loadToken != loadToken || engine.mediaId != id) {
                    return@launch
                }
                engine.loadStream(info, false, resumeMs, true)
            }
            return
        }

        // Fatal path: the retry state is cleared and the details are logged with the URL and
        // message redacted. The raw message is kept on the engine, an error event is emitted and
        // the state becomes ERROR.
        engine._retryState.value = null
        val reason = host.reasonOf(error)
        val errorCode = error.errorCodeName
        val causeChain = PlaybackEngine.describeCauseChain(error)
        val target = UrlRedactor.redact(info.url)
        val message = UrlRedactor.redactMessage(error.message)
        Log.e(
            "Media3PlayerEngine",
            "fatal-error category=$category reason=$reason errorCode=$errorCode" +
                " causeChain=$causeChain target=$target message=$message",
        )
        engine.errorMessage = error.message
        engine.errorEvents.tryEmit(toPlaybackError(error))
        engine._state.value = PlayerState.ERROR
    }

    /**
     * Runs with trackSelection as the receiver, so selectedTrackId and the track flows below
     * belong to that object. Labels are built for every track, but only supported tracks are
     * listed.
     */
    override fun onTracksChanged(tracks: Tracks) = with(engine.trackSelection) {
        val audio = mutableListOf<TrackOption>()
        val subtitles = mutableListOf<TrackOption>()
        val video = mutableListOf<TrackOption>()

        tracks.groups.forEach { group ->
            val trackType = group.type
            // Groups of any other type are skipped entirely.
            if (trackType != C.TRACK_TYPE_AUDIO && trackType != C.TRACK_TYPE_TEXT && trackType != C.TRACK_TYPE_VIDEO) return@forEach
            for (i in 0 until group.length) {
                val format = group.getTrackFormat(i)
                // Tracks without a format id get an id built from the group's hash and the track
                // index, so tracks within one group still get distinct ids.
                val trackId = format.id ?: "${group.mediaTrackGroup.hashCode()}_${i}"
                // Generic labels such as "Track 1" are ignored in favour of a built label.
                val rawLabel = format.label?.trim()?.takeIf { it.isNotBlank() && !Regex("(?i)^track\\s*\\d+$").matches(it) }
                val label = when (trackType) {
                    // A video label joins the raw label, the height and the bitrate with " · ".
                    // Example: no label, height 1080 and bitrate 5_000_000 gives "1080p · 5.0
                    // Mbps".
                    C.TRACK_TYPE_VIDEO -> {
                        val parts = mutableListOf<String>()
                        val labelValue = rawLabel
                        if (!labelValue.isNullOrBlank()) {
                            val normalized = labelValue
                            parts += normalized
                        }
                        val heightLabel = if (format.height > 0) {
                            "${format.height}p"
                        } else if (format.width > 0 && format.height > 0) {
                            "${format.width}x${format.height}"
                        } else {
                            null
                        }
                        // The height is skipped when the raw label already equals it, such as a
                        // label "720p" on a 720-line track.
                        if (!heightLabel.isNullOrBlank() && parts.none { item -> item.equals(heightLabel, ignoreCase = true) }) {
                            parts += heightLabel
                        }
                        // Bitrate is in bits per second. Example: 2_500_000 becomes "2.5 Mbps",
                        // and Locale.US keeps the decimal point the same on any device locale.
                        val mbps = if (format.bitrate > 0) format.bitrate / 1_000_000f else null
                        if (mbps != null) {
                            parts += String.format(Locale.US, "%.1f Mbps", mbps)
                        }
                        // A single part is used as is. When there are no parts the joined string
                        // is blank, so the 1-based label "Quality n" is used instead.
                        parts.firstOrNull()?.takeIf { parts.size == 1 } ?: parts.joinToString(" · ").ifBlank { "Quality ${i + 1}" }
                    }
                    else -> {
                        // A non-video track uses its raw label if one survives, and otherwise a
                        // label built from the language and role flags.
                        rawLabel ?: run {
                            val parts = mutableListOf<String>()
                            // "und" is the undetermined language code, so it is treated the same
                            // as no language.
                            val languageValue = format.language?.takeIf { it.isNotBlank() && it != "und" }
                            val language = languageValue?.let { language ->
                                val locale = Locale.forLanguageTag(language)
                                // The name is given in the device locale, with the locale's own
                                // display name as a fallback. Example: "fr" gives "French" on an
                                // English device, and a lowercase name is capitalised below.
                                locale.getDisplayLanguage(Locale.getDefault()).takeIf { it.isNotBlank() } ?: locale.displayLanguage.takeIf { it.isNotBlank() }
                            }
                            if (language != null) {
                                parts += language.replaceFirstChar {
                                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                                }
                            }
                            // Markers are added in a fixed order, so a forced caption track in
                            // English is labelled "English Forced CC".
                            if (trackType == C.TRACK_TYPE_TEXT) {
                                val hasForcedSelectionFlag = (format.selectionFlags and C.SELECTION_FLAG_FORCED) != 0
                                if (hasForcedSelectionFlag) {
                                    parts += "Forced"
                                }
                                val hasCaptionRole = (format.roleFlags and C.ROLE_FLAG_CAPTION) != 0
                                if (hasCaptionRole) {
                                    parts += "CC"
                                }
                                val hasSdhRole = (format.roleFlags and C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND) != 0
                                if (hasSdhRole) {
                                    parts += "SDH"
                                }
                            }
                            // With no parts at all, the fallback is numbered by the 1-based index
                            // within the group.
                            if (parts.isNotEmpty()) parts.joinToString(" ") else when (trackType) {
                                C.TRACK_TYPE_AUDIO -> "Audio ${i + 1}"
                                C.TRACK_TYPE_TEXT -> "Subtitle ${i + 1}"
                                else -> "Track ${i + 1}"
                            }
                        }
                    }
                }
                // Video selection follows the stored choice, which may be "__auto__", because the
                // list offers an Auto entry. Audio and text follow the player's current selection.
                val trackSelection = if (trackType == C.TRACK_TYPE_VIDEO) selectedTrackId == trackId else group.isTrackSelected(i)
                val option = TrackOption(
                    id = trackId,
                    label = label,
                    language = format.language,
                    trackType = when (trackType) {
                        C.TRACK_TYPE_AUDIO -> PendingTuneRequest.AUDIO
                        C.TRACK_TYPE_TEXT -> PendingTuneRequest.TEXT
                        else -> PendingTuneRequest.VIDEO
                    },
                    selected = trackSelection,
                )
                // Unsupported tracks are dropped here, after their label and option have been
                // built.
                when {
                    trackType == C.TRACK_TYPE_AUDIO && group.isTrackSupported(i) -> audio += option
                    trackType == C.TRACK_TYPE_TEXT && group.isTrackSupported(i) -> subtitles += option
                    trackType == C.TRACK_TYPE_VIDEO && group.isTrackSupported(i) -> video += option
                    else -> Unit
                }
            }
        }

        // Keep the chosen video track only while it is still offered; otherwise fall back to automatic selection.
        var selectedVideoId = selectedTrackId
        // Example: if the stored id "v2" is no longer offered, a single remaining track becomes
        // the choice, while two or more fall back to "__auto__".
        if (video.isEmpty() || selectedVideoId == "__auto__") {
            selectedVideoId = "__auto__"
        } else if (selectedVideoId !in video.map { it.id }) {
            selectedVideoId = if (video.size == 1) video.first().id else "__auto__"
        }
        selectedTrackId = selectedVideoId
        audioTracks.value = audio
        textTracks.value = subtitles
        // An Auto entry is added only when there is more than one track, and a lone track is
        // always shown as selected.
        videoTracks.value = if (video.size > 1) {
            listOf(
                TrackOption(
                    id = "__auto__",
                    label = "Auto",
                    language = null,
                    trackType = PendingTuneRequest.VIDEO,
                    selected = selectedTrackId == "__auto__",
                ),
            ) + video
        } else if (video.size == 1) {
            listOf(video.first().copy(selected = true))
        } else {
            emptyList()
        }
        // The unsupported-audio check runs once while audioFallbackAttempted is false, and never
        // for an empty track set.
        if (engine.audioFallbackAttempted || tracks.groups.isEmpty()) return@with
        val hasAudio = tracks.groups.any { it.type == C.TRACK_TYPE_AUDIO && it.length > 0 }
        if (!hasAudio) return@with
        // Audio tracks exist, but none of them can be decoded on this device.
        if (audioTrackOptions.value.isNotEmpty()) return@with
        // MIME types from every audio track are gathered and de-duplicated, supported or not, to
        // name the codecs in the message.
        val audioMimeTypes = tracks.groups
            .filter { it.type == C.TRACK_TYPE_AUDIO }
            .flatMap { group ->
                buildList {
                    for (i in 0 until group.length) {
                        val mimeType = group.getTrackFormat(i).sampleMimeType
                        if (mimeType != null) add(mimeType)
                    }
                }
            }
            .distinct()
        val fallbackMimeTypes = when {
            // With no MIME types, the current track title is used unless it is blank or "Unknown".
            // Otherwise the list stays empty and the message shows "()".
            audioMimeTypes.isNotEmpty() -> audioMimeTypes
            else -> engine.currentTrackInfo.value.title
                .takeIf { it.isNotBlank() && !it.equals("Unknown", ignoreCase = true) }
                ?.let { listOf(it) }
                ?: emptyList()
        }
        // The flag is set before reporting so later track changes do not repeat the report.
        engine.audioFallbackAttempted = true
        val mimeTypesText = fallbackMimeTypes.joinToString()
        val streamUrl = engine.streamInfo?.url.orEmpty()
        Log.w(
            "Media3PlayerEngine",
            "audio-codec-unsupported mimeTypes=$mimeTypesText target=" + UrlRedactor.redact(streamUrl),
        )
        // Only the message and the error event are set here, and the player state is not switched
        // to ERROR.
        engine.errorMessage = "No compatible audio decoder for this stream ($mimeTypesText)."
        engine.errorEvents.tryEmit(
            PlaybackError(
                "No compatible audio decoder for this stream ($mimeTypesText). The audio codec is not supported on this device.",
                null,
            ),
        )
    }
}
