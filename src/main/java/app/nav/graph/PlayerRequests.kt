package app.nav.graph

import android.net.Uri
import app.navigation.PlayerRequest
import com.evvonia.domain.model.Channel

/** The player requests the screens build (the first commit also calls a request a PlayerRoute). */
object PlayerRequests {
    /**
     * A live channel from a home shelf or list: [channelRowId] is the shelf it came from (-998
     * recent channels, -999 favourites), [returnRoute] where the player goes back to.
     */
    fun fromChannel(
        channel: Channel,
        channelRowId: Long,
        providerId: Long,
        isFavorite: Boolean,
        categoryId: Long?,
        combinedProfileId: Long?,
        returnRoute: String,
    ): PlayerRequest = buildRequest(
        streamUrl = channel.streamUrl,
        title = channel.displayName,
        epgChannelId = channel.epgChannelId,
        channelId = channel.id,
        categoryId = categoryId,
        providerId = providerId,
        isFavorite = isFavorite,
        channelRowId = channelRowId,
        mediaType = "LIVE",
        returnRoute = returnRoute,
        extra = combinedProfileId?.toString(),
    )

    fun buildRequest(
        streamUrl: String,
        title: String,
        channelId: Long,
        providerId: Long,
        mediaType: String,
        epgChannelId: String? = null,
        categoryId: Long? = null,
        isFavorite: Boolean? = null,
        channelRowId: Long? = null,
        winStartMs: Long? = null,
        winEndMs: Long? = null,
        winTitle: String? = null,
        returnRoute: String? = null,
        posterUrl: String? = null,
        seriesId: Long? = null,
        seasonNumber: Int? = null,
        episodeNumber: Int? = null,
        episodeId: Long? = null,
        extra: String? = null,
    ): PlayerRequest = PlayerRequest(
        streamUrl, title, epgChannelId, channelId, categoryId, providerId, isFavorite, channelRowId, mediaType,
        winStartMs, winEndMs, winTitle, returnRoute, posterUrl, seriesId, seasonNumber, episodeNumber, episodeId, extra,
    )

    /** Where a film's player goes back to: its detail page ([fallbackId]), which returns to [returnRoute]. */
    fun withReturnRoute(returnRoute: String?, fallbackId: Long): String =
        "movie_detail/$fallbackId?returnRoute=${Uri.encode(returnRoute.orEmpty())}"
}

/** A request's back route ([PlayerRequest.extra]) set for the player. */
object CategoryInput {
    fun withExtra(request: PlayerRequest, extra: String): PlayerRequest = request.copy(extra = extra)
}

/** The player requests of a channel and of a stored playback. */
object PlayerRoutes {
    fun forChannel(
        channel: Channel,
        categoryId: Long?,
        providerId: Long?,
        isVirtualCategory: Boolean,
        combinedProfileId: Long?,
        selectedProfileId: Long?,
        returnRoute: String,
    ): PlayerRequest = PlayerRequests.buildRequest(
        streamUrl = channel.streamUrl,
        title = channel.displayName,
        epgChannelId = channel.epgChannelId,
        channelId = channel.id,
        categoryId = categoryId.takeUnless { isVirtualCategory },
        providerId = providerId ?: channel.providerId,
        isFavorite = channel.isFavorite,
        channelRowId = categoryId.takeIf { isVirtualCategory },
        mediaType = "LIVE",
        returnRoute = returnRoute,
        extra = (combinedProfileId ?: selectedProfileId)?.toString(),
    )

    fun forPlayback(
        streamUrl: String,
        title: String,
        contentId: Long,
        providerId: Long,
        contentType: String,
        returnRoute: String,
        seriesId: Long? = null,
        seasonNumber: Int? = null,
        episodeNumber: Int? = null,
    ): Any = PlayerRequests.buildRequest(
        streamUrl = streamUrl,
        title = title,
        channelId = contentId,
        providerId = providerId,
        mediaType = contentType,
        returnRoute = returnRoute,
        seriesId = seriesId,
        seasonNumber = seasonNumber,
        episodeNumber = episodeNumber,
    )
}
