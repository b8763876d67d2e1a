package app.data.mapper

import com.evvonia.data.local.entity.PlaybackHistoryEntity
import com.evvonia.domain.model.PlaybackHistory

/** The playback_history row of [this]; the row id is left to the table's key on content, type and provider. */
fun PlaybackHistory.toPlaybackHistoryEntity(): PlaybackHistoryEntity =
    PlaybackHistoryEntity(
        contentId = contentId,
        contentType = contentType,
        providerId = providerId,
        title = title,
        streamUrl = streamUrl,
        resumePositionMs = resumePositionMs,
        totalDurationMs = totalDurationMs,
        lastWatchedAt = lastWatchedAt,
        seriesId = seriesId,
        seasonNumber = seasonNumber,
        episodeNumber = episodeNumber,
    )
