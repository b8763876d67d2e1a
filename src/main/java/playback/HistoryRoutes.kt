/*
 * Maps a PlaybackHistory row field by field onto PlayerRequests.buildRequest. The content id goes
 * in as channelId and the content type's enum name as mediaType.
 */
package playback

import app.nav.graph.PlayerRequests
import app.navigation.PlayerRequest
import com.evvonia.domain.model.PlaybackHistory

/** The player request that plays a stored playback again. */
object HistoryRoutes {
    fun toPlayerRoute(history: PlaybackHistory): PlayerRequest = PlayerRequests.buildRequest(
        streamUrl = history.streamUrl,
        title = history.title,
        channelId = history.contentId,
        providerId = history.providerId,
        mediaType = history.contentType.name,
        seriesId = history.seriesId,
        seasonNumber = history.seasonNumber,
        episodeNumber = history.episodeNumber,
    )
}
