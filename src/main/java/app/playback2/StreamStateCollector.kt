/*
 * Combines sort, pinned video, offset channel, channel override and selected channel into one
 * input record, and copies the relevant values into view-model fields on every emission. The
 * pinned-video and override flows switch their source whenever the pinned id or the selected
 * channel changes.
 */
package app.playback2

import com.evvonia.domain.model.Channel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun PlayerViewModel.collectStreamState() {
    // distinctUntilChanged keeps repeated playback states with the same pinned id from restarting
    // pinnedVideoFlow; flatMapLatest cancels the previous video's flow when the id changes.
    val pinnedVideo = playbackState
        .map { state -> state.pinnedVideoId }
        .distinctUntilChanged()
        .flatMapLatest { videoId -> pinnedVideoFlow(videoId) }
    // Each newly selected channel replaces the previous override subscription.
    val channelOverride = selectedChannelIdFlow
        .flatMapLatest { channelId -> observeChannelOverrideOffset(channelId) }
    // combine emits only after all five flows have produced a value, then again on any change.
    combine(
        settings.sortFlow,
        pinnedVideo,
        _offsetChannel,
        channelOverride,
        selectedChannelIdFlow,
    ) { sort, pinned, offsetChannel, override, channelId ->
        StreamStateInputs(
            sort = sort,
            pinnedVideo = pinned,
            offsetChannel = offsetChannel,
            override = override,
            channelId = channelId,
        )
    }.collect { state ->
        streamSort = state.sort
        val pinnedVideoId = state.pinnedVideo
        pinnedPreferredVideoVariantId = pinnedVideoId
        channelQualityOverride = state.override
    }
}

/**
 * Holds one combined emission of the five inputs.
 */
internal data class StreamStateInputs(
    val sort: StreamSort,
    val pinnedVideo: String?,
    val offsetChannel: Channel?,
    val override: String?,
    val channelId: Long?,
)
