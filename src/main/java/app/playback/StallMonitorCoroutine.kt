/*
 * Watches a playing stream once a second and reacts when it stops making progress. Each tick reads
 * the engine's flows and decides under the stall detector's lock whether a new stall has begun. It
 * then refreshes the diagnostics snapshot and support file. Next it may promote an HLS stream to a
 * format-specific buffer policy. If not, it checks for a missing first frame, then escalates stall
 * recovery: HLS reconnect, TS fallback, one reprepare, decoder fallback, then an error. The
 * detector fields, stallRecoveries, recovered, eventCount and bufferPolicyByMediaId carry state
 * between ticks, so the order of these branches matters.
 */
package app.playback

import android.util.Log
import app.playback.fallback.LiveStreamFallback
import app.playback.policy.BufferPromotion
import app.playback.policy.DecoderPolicy
import app.playback.policy.StreamTargets
import app.playback.policy.ResolvedStreamType
import app.playback.policy.isHls
import app.playback.variant.ChannelVariantUtils
import com.evvonia.domain.model.DecoderMode
import com.evvonia.domain.model.PlaybackBufferMode
import com.evvonia.domain.model.PlayerSurfaceMode
import kotlinx.coroutines.delay

internal suspend fun PlaybackEngine.stallMonitorCoroutine() {
    // The first check runs one second after start. The loop has no exit and ends only when the
    // coroutine is cancelled at one of its delay calls.
    delay(1000L)
    while (true) {
        val currentSnapshot = snapshot.value
        val playing = isPlaying.value
        val renderReady = isRenderReady
        val canCheck = playing && renderReady
        val detector = stallDetector
        val currentState = playbackState.value
        val currentPlayWhenReady = playWhenReady.value
        val currentPositionMs = positionMs.value
        val bufferedDurationMs = currentSnapshot.bufferedDurationMs
        val playerPlayWhenReady = player?.playWhenReady ?: false
        val streamType = resolvedStreamType
        val isHls = isHls(streamType)
        val isHlsRecoverable = isHls(resolvedStreamType)

        // Every read and write of the detector's fields happens inside its monitor, so other code
        // that synchronizes on the same object sees them change together. The block yields true
        // only on the tick a stall is first detected.
        val isStalledNow = synchronized(detector) {
            val now = detector.clock.now()

            val shouldMonitor = currentPlayWhenReady || playerPlayWhenReady
            val isReady = currentState == PlayerState.READY
            val isBuffering = canCheck && currentState == PlayerState.BUFFERING

            // By precedence, this is (neither READY nor counted BUFFERING) or nothing wants to
            // play or rendering not ready. BUFFERING counts only while playing and render-ready.
            // Each such tick moves the progress baseline to now and clears the latch, so a later
            // stall is timed from here.
            if (!isReady && !isBuffering || !shouldMonitor || !renderReady) {
                detector.lastPositionMs = currentPositionMs
                detector.lastClockMs = now
                detector.stalled = false
                return@synchronized false
            }

            // Grace period after detector.startMs: with startMs 10000, minMs 5000 and now 12000,
            // sinceMs is 2000 and no stall can be reported yet.
            val sinceMs = now - detector.startMs
            if (sinceMs < detector.minMs) {
                return@synchronized false
            }

            if (isBuffering) {
                val lastProgressMs = detector.lastProgressMs
                // With no progress recorded yet, buffering is timed from startMs instead. Example:
                // bufferingMs 8000 and last progress 9000 ms ago gives a stall.
                val timeSinceProgress = if (lastProgressMs > 0L) now - lastProgressMs else sinceMs
                val isVideoStall = timeSinceProgress >= detector.bufferingMs

                // The stalled latch makes a continuing stall report true only once; it clears as
                // soon as the gap drops below the threshold again.
                if (!isVideoStall || detector.stalled) {
                    if (!isVideoStall) {
                        detector.stalled = false
                    }
                    return@synchronized false
                }
                detector.stalled = true
                true
            } else {
                val lastProgressMs = detector.lastProgressMs
                // In READY with no recorded progress there is no gap to measure, so nothing is
                // reported.
                if (lastProgressMs <= 0L) {
                    return@synchronized false
                }
                val sinceProgressMs = now - lastProgressMs
                val exceedsThreshold = sinceProgressMs >= detector.playMs

                // A desync is the player still set to play while the engine's own playWhenReady is
                // false, with no progress for at least playMs.
                val isDecoderDesync = playerPlayWhenReady && !currentPlayWhenReady && exceedsThreshold
                val shouldAttemptHlsRecovery = isHlsRecoverable && exceedsThreshold

                // Too little buffered to call it a stall: restart progress tracking
                if (!isDecoderDesync && !shouldAttemptHlsRecovery && bufferedDurationMs <= 1000L) {
                    detector.lastPositionMs = currentPositionMs
                    detector.lastClockMs = now
                    detector.stalled = false
                    return@synchronized false
                }

                // This compares the position, not the clock, against the last seek: a position
                // less than retryMs past lastSeekMs suppresses ordinary stalls.
                val seekCooldownActive = currentPositionMs - detector.lastSeekMs < detector.retryMs
                if (!isDecoderDesync && !shouldAttemptHlsRecovery && seekCooldownActive) {
                    return@synchronized false
                }

                val retryMs = detector.retryMs
                // The baseline moves only after retryMs of clock time, so positionChanged measures
                // movement over a window of at least retryMs. With retryMs 3000, a baseline at
                // position 10000, clock 50000, and position 10500 at clock 53000 gives false, then
                // the baseline is reset.
                val positionChanged = currentPositionMs - detector.lastPositionMs >= retryMs
                val timeProgressedEnough = now - detector.lastClockMs >= retryMs

                if (timeProgressedEnough) {
                    detector.lastPositionMs = currentPositionMs
                    detector.lastClockMs = now
                }

                // By precedence, this is (no HLS recovery and no desync and (HLS or position not
                // advanced)) or threshold not exceeded or already latched. So without a desync or
                // HLS recovery, only a non-HLS stream whose position moved at least retryMs can be
                // reported.
                if (!shouldAttemptHlsRecovery && !isDecoderDesync && (isHls || !positionChanged) ||
                    !exceedsThreshold || detector.stalled
                ) {
                    if (!exceedsThreshold) {
                        detector.stalled = false
                    }
                    return@synchronized false
                }
                detector.stalled = true
                true
            }
        }
        val currentlyStalled = isStalledNow

        val stats = snapshot.value
        // Age of the last progress mark, or 0 when none exists; coerceAtLeast keeps it from going
        // negative. Example: now 20000 and last progress 17500 give 2500.
        val lastStallMs = synchronized(stallDetector) {
            val lastProgressMs = stallDetector.lastProgressMs
            if (lastProgressMs <= 0L) {
                0L
            } else {
                (stallDetector.clock.now() - lastProgressMs).coerceAtLeast(0L)
            }
        }

        // The detector's result is not stored here; only the decoder, surface, audio and counter
        // fields are merged into the latest snapshot value.
        val newStats = stats.copy(
            videoDecoderName = selectedVideoDecoderName,
            audioDecoderName = selectedAudioDecoderName,
            ffmpegAvailable = ffmpegInfo.available,
            ffmpegVersion = ffmpegInfo.versionString,
            audioOutputPath = audioOutputPath,
            compatibilityDecisionSource = compatibilityDecisionSource,
            decoderPolicy = decoderPolicy.name,
            renderSurfaceType = renderSurfaceType.value.name,
            hasAudio = hasAudio.value,
            hasVideo = hasVideo,
            eventCount = eventCount,
            lastStallMs = lastStallMs
        )
        snapshot.value = newStats

        // Refresh the support snapshot file on every tick
        val supportSnapshot = StringBuilder("Reelhouse Playback Support Snapshot\n")
            .append("requestedDecoderMode=$requestedDecoderMode").append('\n')
            .append("activeDecoderMode=$activeDecoderMode").append('\n')
            .append("activeDecoderPolicy=$decoderPolicy").append('\n')
            .append("audioOutputPreference=$audioOutputPreference").append('\n')
            .append("compatibilityDecisionSource=$compatibilityDecisionSource").append('\n')
            .append("ffmpegAvailable=${ffmpegInfo.available}").append('\n')
            .append("ffmpegVersion=" + (ffmpegInfo.versionString ?: "unavailable")).append('\n')
            .append("audioOutputPath=$audioOutputPath").append('\n')
            .append("videoDecoderName=$selectedVideoDecoderName").append('\n')
            .append("audioDecoderName=$selectedAudioDecoderName").append('\n')
            .append("videoCodec=${snapshot.value.videoCodec}").append('\n')
            .append("audioCodec=${snapshot.value.audioCodec}").append('\n')
            .append("streamType=$resolvedStreamType").append('\n')
            .append("target=${StreamTargets.describe(streamInfo?.url)}").append('\n')
            .append("lastError=${StreamTargets.describeError(lastError)}").append('\n')
            .toString()
        // runCatching swallows any write error, so a failing file never stops the monitor loop.
        runCatching { supportReport.file.writeText(supportSnapshot, Charsets.UTF_8) }

        val currentStreamInfo = streamInfo
        val currentMediaId = this@stallMonitorCoroutine.currentMediaId
        // An empty format counts as absent, which skips promotion.
        val videoFormat = this@stallMonitorCoroutine.videoFormat.value.takeIf { !it.isEmpty }

        var handledByPromotion = false
        if (currentStreamInfo != null && currentMediaId != null && videoFormat != null) {
            val bufferMode = this@stallMonitorCoroutine.bufferMode
            val currentStreamType = resolvedStreamType
            val isPlayingNow = isPlaying.value
            // A media id present in the map has already been promoted, so promotion happens at
            // most once per media id.
            val alreadyPromoted = bufferPolicyByMediaId.containsKey(currentMediaId)
            val previousPolicy = currentBufferPolicy
            val isCompatibilityPolicy = decoderPolicy == DecoderPolicy.COMPATIBILITY

            var promotionResult: BufferPromotion? = null
            if (bufferMode == PlaybackBufferMode.AUTO &&
                currentStreamType == ResolvedStreamType.HLS &&
                isPlayingNow && !alreadyPromoted && !videoFormat.isEmpty
            ) {
                // Promotion needs a variant key derived from the current video format; without one
                // the tick goes on to the stall checks.
                val variantKey = ChannelVariantUtils.findVariantKey(null, videoFormat)
                if (variantKey != null) {
                    val policy = ChannelVariantUtils.buildBufferPolicy(
                        currentStreamType, isCompatibilityPolicy, bufferSettings, bufferMode,
                        currentStreamInfo, videoFormat, variantKey
                    )
                    // A policy whose summary matches the current one would not change anything, so
                    // it does not restart playback.
                    if (policy.summary != previousPolicy) {
                        promotionResult = BufferPromotion(policy, variantKey)
                    }
                }
            }

            if (promotionResult != null) {
                val policy = promotionResult.policy
                val variantKey = promotionResult.variantKey
                // The key is recorded before the restart so later ticks see the media id as
                // promoted, even if the restarted stream reports the same format.
                bufferPolicyByMediaId[currentMediaId] = variantKey
                // With no player instance, the restart defaults to playing.
                val playWhenReady = player?.playWhenReady ?: true
                val previousSummary = currentBufferPolicy.orEmpty()
                val apiSummary = policy.summary
                val vWidth = videoFormat.width
                val vHeight = videoFormat.height
                val vBitrate = videoFormat.bitrate
                val isHdr = videoFormat.isHdr
                val sTarget = StreamTargets.describe(currentStreamInfo.url)
                val logMsg = StringBuilder("buffer-policy promote mediaId=")
                    .append(currentMediaId)
                    .append(" from=").append(previousSummary)
                    .append(" to=").append(apiSummary)
                    .append(" reason=").append(variantKey)
                    .append(" format=").append(vWidth).append("x").append(vHeight)
                    .append(" bitrate=").append(vBitrate)
                    .append(" hdr=").append(isHdr)
                    .append(" target=").append(sTarget)
                    .toString()
                Log.i("Media3PlayerEngine", logMsg)
                startPlayback(
                    streamInfo = currentStreamInfo,
                    forceHlsFallback = true,
                    startPositionMs = null,
                    playWhenReady = playWhenReady
                )
                // The stream was just restarted, so this tick skips the first-frame and stall
                // handling.
                handledByPromotion = true
            }
        }

        if (!handledByPromotion) {
            val isTextureView = renderSurfaceType.value == RenderSurfaceType.TEXTURE_VIEW
            val isSurfaceViewMode = playerSurfaceMode == PlayerSurfaceMode.SURFACE_VIEW
            val hasFrame = hasRenderedFrame
            val hasStreamInfo = streamInfo != null
            val stopping = isStopping
            val isPlayer = isPlaying.value
            val playbackStateValue = playbackState.value
            val timeSinceLastSurface = System.currentTimeMillis() - lastSurfaceChangeMs
            val videoBufferedMs = currentSnapshot.bufferedDurationMs
            val videoDecoderName = selectedVideoDecoderName

            // Check if we should report first frame failure
            val shouldFail = isTextureView &&
                !isSurfaceViewMode &&
                !hasFrame &&
                hasStreamInfo &&
                !stopping &&
                isPlayer &&
                (playbackStateValue == PlayerState.READY || playbackStateValue == PlayerState.BUFFERING) &&
                timeSinceLastSurface >= 9000L &&
                (playbackStateValue != PlayerState.BUFFERING || videoBufferedMs >= 4000L) &&
                (videoDecoderName != "Unknown" || playbackStateValue == PlayerState.READY)

            if (shouldFail) {
                reportFailure("NO_FIRST_FRAME")
            } else if (currentlyStalled && currentStreamInfo != null) {
                // Every detected stall is counted here, including one later ignored because
                // rendering is not ready.
                eventCount++
                snapshot.value = snapshot.value.copy(eventCount = eventCount)

                val playWhenReady = player?.playWhenReady ?: true
                // A zero or missing position becomes null, so any restart that uses it starts at
                // the default position.
                val resumePositionMs = player?.currentPosition?.takeIf { it > 0L }
                // The attempt is committed to stallRecoveries only when the stall is acted on
                // below.
                val attempt = stallRecoveries + 1
                val currentPlaybackState = playbackState.value
                val stallStreamType = resolvedStreamType

                // Both alternatives reduce to an HLS stream in BUFFERING or READY, and only the
                // first recovery attempt is treated as a live reconnect.
                val isHlsStall = attempt == 1 && (
                    (currentPlaybackState == PlayerState.BUFFERING && isHls(stallStreamType)) ||
                        (currentPlaybackState == PlayerState.READY && isHls(stallStreamType))
                    )

                val sTarget = StreamTargets.describe(currentStreamInfo.url)
                val logMsg = StringBuilder("video-stall count=")
                    .append(eventCount)
                    .append(" recovered=").append(recovered)
                    .append(" decoder=").append(selectedVideoDecoderName)
                    .append(" policy=").append(decoderPolicy)
                    .append(" surface=").append(renderSurfaceType.value)
                    .append(" target=").append(sTarget)
                    .toString()
                Log.w("Media3PlayerEngine", logMsg)

                // isRenderReady is read again here; if it is false now, the stall is logged and
                // stallRecoveries is left unchanged.
                if (!isRenderReady) {
                    Log.w("Media3PlayerEngine", "video-stall ignored because playback has not started yet")
                } else {
                    stallRecoveries = attempt

                    if (isHlsStall) {
                        val stateName = playbackState.value.name.lowercase()
                        Log.w("Media3PlayerEngine", "live-$stateName-stall reconnect attempt=$stallRecoveries")
                        startPlayback(
                            streamInfo = currentStreamInfo,
                            forceHlsFallback = true,
                            startPositionMs = null,
                            playWhenReady = playWhenReady
                        )
                    } else {
                        val fallbackFromStreamType = resolvedStreamType
                        // A TS fallback is tried only for HLS from the second attempt on. If
                        // fallbackFor returns null, the generic path below runs instead.
                        val tsFallback = if (fallbackFromStreamType == ResolvedStreamType.HLS && attempt >= 2) {
                            LiveStreamFallback.fallbackFor(currentStreamInfo)
                        } else {
                            null
                        }

                        if (tsFallback != null) {
                            val fallbackTarget = StreamTargets.describe(tsFallback.url)
                            Log.w("Media3PlayerEngine", "video-stall live-ts-fallback from=HLS attempt=$stallRecoveries target=$fallbackTarget")
                            startPlayback(
                                streamInfo = tsFallback,
                                forceHlsFallback = false,
                                startPositionMs = null,
                                playWhenReady = playWhenReady
                            )
                        } else {
                            recordStall("VIDEO_STALL")

                            // recovered lets the generic path reprepare at most once. It is set
                            // even when the reprepare is suppressed, so the next stall moves on to
                            // decoder fallback.
                            if (!recovered) {
                                recovered = true
                                if (!app.playback.recovery.RecoveryPolicy.isAllowed(app.playback.policy.RecoveryStep.FULL_REPREPARE, resolvedStreamType, providerKind)) {
                                    Log.w("Media3PlayerEngine", "video-stall reprepare suppressed after playback start for provider streamType=$resolvedStreamType")
                                    errorChannel.tryEmit(PlaybackError("Video playback stalled. Automatic recovery was not attempted to avoid opening another provider connection.", null))
                                } else {
                                    Log.w("Media3PlayerEngine", "video-stall safe reprepare attempt=$stallRecoveries")
                                    startPlayback(
                                        streamInfo = currentStreamInfo,
                                        forceHlsFallback = true,
                                        startPositionMs = resumePositionMs,
                                        playWhenReady = playWhenReady
                                    )
                                }
                            } else {
                                var fallbackStarted = false
                                val mediaId = this@stallMonitorCoroutine.currentMediaId
                                if (mediaId != null) {
                                    // A null result from the selector means no fallback decoder,
                                    // which leads to the error report below.
                                    val fallbackDecoder = decoderSelector.select(requestedDecoderMode, mediaId)

                                    if (fallbackDecoder != null) {
                                        // COMPATIBILITY is kept whenever it was requested.
                                        // Otherwise SOFTWARE is used when the selector returns it,
                                        // else the requested mode.
                                        val fallbackMode = if (requestedDecoderMode == DecoderMode.COMPATIBILITY) {
                                            DecoderMode.COMPATIBILITY
                                        } else if (fallbackDecoder == DecoderMode.SOFTWARE) {
                                            DecoderMode.SOFTWARE
                                        } else {
                                            requestedDecoderMode
                                        }

                                        val policy = PlaybackEngine.policyFor(fallbackMode)

                                        if (app.playback.recovery.RecoveryPolicy.isAllowed(app.playback.policy.RecoveryStep.DECODER_FALLBACK, resolvedStreamType, providerKind)) {
                                            // The pending policy is stored before startPlayback is
                                            // called for the fallback restart.
                                            pendingDecoderPolicy = policy

                                            val fallbackAttempt = stallRecoveries
                                            val decoderTarget = StreamTargets.describe(currentStreamInfo.url)
                                            Log.w("Media3PlayerEngine", "video-stall decoder fallback=$fallbackDecoder policy=$policy attempt=$fallbackAttempt mediaId=$mediaId target=$decoderTarget")

                                            startPlayback(
                                                streamInfo = currentStreamInfo,
                                                forceHlsFallback = true,
                                                startPositionMs = resumePositionMs,
                                                playWhenReady = playWhenReady
                                            )
                                            fallbackStarted = true
                                        } else {
                                            val type = resolvedStreamType
                                            Log.w("Media3PlayerEngine", "video-stall decoder fallback suppressed after playback start fallback=${fallbackDecoder} streamType=$type mediaId=${mediaId}")
                                        }
                                    }
                                }

                                // If no fallback started, a TextureView that never drew a frame is
                                // reported as a failure; otherwise the user gets an error message.
                                if (!fallbackStarted) {
                                    if (renderSurfaceType.value == RenderSurfaceType.TEXTURE_VIEW && !hasRenderedFrame) {
                                        reportFailure("VIDEO_STALL")
                                    } else {
                                        errorChannel.tryEmit(PlaybackError("Video playback stalled on this device. Try another stream or open diagnostics.", null))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Pause between ticks; the loop repeats at about one-second intervals plus the tick's own
        // work.
        delay(1000L)
    }
}
