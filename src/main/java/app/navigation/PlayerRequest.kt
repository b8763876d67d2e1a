package app.navigation

import java.io.Serializable

/**
 * What the player is asked to play. The screen that starts playback stores it on its own back stack
 * entry under "player_request" and navigates to "player" (AppHelpers.publishPlayerRequest), so it
 * is Serializable. mediaType is "LIVE", "MOVIE" or "SERIES_EPISODE"; the win* fields are a catch-up
 * window; returnRoute is where the player goes back to.
 */
data class PlayerRequest(
    val streamUrl: String,
    val title: String,
    val epgChannelId: String?,
    val channelId: Long,
    val categoryId: Long?,
    val providerId: Long,
    val isFavorite: Boolean?,
    val channelRowId: Long?,
    val mediaType: String,
    val winStartMs: Long? = null,
    val winEndMs: Long? = null,
    val winTitle: String? = null,
    val returnRoute: String? = null,
    val posterUrl: String? = null,
    val seriesId: Long? = null,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val episodeId: Long? = null,
    val extra: String? = null,
) : Serializable
