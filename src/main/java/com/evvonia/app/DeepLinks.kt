/*
 * Turns app links into URIs and turns incoming intents back into navigation targets.
 * navigationRequest sends URIs in the app's own scheme to appLink. Otherwise it accepts only VIEW
 * or SEND intents and sorts them by MIME type or file extension. movie, series and play build the
 * links that appLink reads, so both sides must agree on hosts and query names.
 */
package com.evvonia.app

import android.content.Intent
import android.net.Uri
import app.nav.graph.CrashReportShareAction
import app.nav.graph.DbStats
import app.nav.graph.DecoderSelector
import app.nav.graph.DownloadOutput
import app.nav.graph.DownloadUiState
import app.nav.graph.MovieDetailRoute
import app.nav.graph.PlayerOutput
import app.nav.graph.ProviderSetupRoute
import app.nav.graph.RecurrenceSetter
import app.nav.graph.SeriesDetailRoute
import app.navigation.PlayerRequest

/**
 * The intents that open the app on something (MainActivity.navigationRequest): the app's own
 * links, which the TV launcher rows (watch next, recommendations) carry, and files handed to it.
 *
 * - `evvonia://play?url=&title=&type=MOVIE|SERIES_EPISODE|LIVE&providerId=&contentId=[&poster=&seriesId=&season=&episode=&epg=]`
 *   plays it (PlayerOutput);
 * - `evvonia://movie/<id>`, `evvonia://series/<id>`, `evvonia://home`, `evvonia://plugins`,
 *   `evvonia://provider_setup[?providerId=<id>]` open that screen (DownloadUiState);
 * - a playlist (`.m3u`, `.m3u8`, an mpegurl type) opened with the app starts its import in
 *   provider setup (CrashReportShareAction); a backup (`.json`, application/json) opens settings to
 *   restore it (DecoderSelector).
 */
object DeepLinks {
    /**
     * The builders write this scheme and navigationRequest checks for it, so changing it changes
     * both the links the app writes and the ones it recognises.
     */
    const val SCHEME = "evvonia"

    fun movie(movieId: Long): Uri = Uri.parse("$SCHEME://movie/$movieId")

    fun series(seriesId: Long): Uri = Uri.parse("$SCHEME://series/$seriesId")

    /**
     * Uri.Builder encodes each query value. request.channelId goes out as contentId, and appLink
     * reads it back into channelId; for example, providerId 3 and channelId 42 give
     * play?...&providerId=3&contentId=42.
     */
    fun play(request: PlayerRequest): Uri = Uri.Builder().scheme(SCHEME).authority("play")
        .appendQueryParameter("url", request.streamUrl)
        .appendQueryParameter("title", request.title)
        .appendQueryParameter("type", request.mediaType)
        .appendQueryParameter("providerId", request.providerId.toString())
        .appendQueryParameter("contentId", request.channelId.toString())
        .apply {
            // The optional values are added only when non-null, so appLink reads an absent
            // parameter back as null.
            request.posterUrl?.let { appendQueryParameter("poster", it) }
            request.epgChannelId?.let { appendQueryParameter("epg", it) }
            request.seriesId?.let { appendQueryParameter("seriesId", it.toString()) }
            request.seasonNumber?.let { appendQueryParameter("season", it.toString()) }
            request.episodeNumber?.let { appendQueryParameter("episode", it.toString()) }
        }
        .build()

    /** The request [intent] carries, or null when it carries none (the launcher's plain start). */
    fun navigationRequest(intent: Intent?): DownloadOutput? {
        // With no intent, or an intent with no data URI, there is nothing to open.
        val uri = intent?.data ?: return null
        if (uri.scheme == SCHEME) return appLink(uri)
        // A URI in any other scheme counts only when it comes with a view or share action.
        if (intent.action != Intent.ACTION_VIEW && intent.action != Intent.ACTION_SEND) return null
        // A missing MIME type becomes the empty string, which matches neither test below, so only
        // the extension decides.
        val type = intent.type.orEmpty().lowercase()
        val path = (uri.lastPathSegment ?: uri.path).orEmpty().lowercase()
        // The playlist test comes first, so a mpegurl type wins even when the name ends in .json.
        return when {
            "mpegurl" in type || path.endsWith(".m3u") || path.endsWith(".m3u8") -> CrashReportShareAction(uri.toString())
            type == "application/json" || path.endsWith(".json") -> DecoderSelector(uri.toString())
            else -> null
        }
    }

    private fun appLink(uri: Uri): DownloadOutput? {
        val id = uri.pathSegments.firstOrNull()?.toLongOrNull()
        return when (uri.host) {
            "play" -> {
                // A play link without url opens nothing. The other values fall back: an empty
                // title, 0 for the ids, and "MOVIE" for the type.
                val url = uri.getQueryParameter("url") ?: return null
                PlayerOutput(
                    PlayerRequest(
                        streamUrl = url,
                        title = uri.getQueryParameter("title").orEmpty(),
                        epgChannelId = uri.getQueryParameter("epg"),
                        channelId = uri.getQueryParameter("contentId")?.toLongOrNull() ?: 0L,
                        categoryId = null,
                        providerId = uri.getQueryParameter("providerId")?.toLongOrNull() ?: 0L,
                        isFavorite = null,
                        channelRowId = null,
                        mediaType = uri.getQueryParameter("type") ?: "MOVIE",
                        posterUrl = uri.getQueryParameter("poster"),
                        seriesId = uri.getQueryParameter("seriesId")?.toLongOrNull(),
                        seasonNumber = uri.getQueryParameter("season")?.toIntOrNull(),
                        episodeNumber = uri.getQueryParameter("episode")?.toIntOrNull(),
                    ),
                )
            }
            "movie" -> id?.let { DownloadUiState(MovieDetailRoute(null, it)) }
            "series" -> id?.let { DownloadUiState(SeriesDetailRoute(it, null)) }
            "home" -> DownloadUiState(RecurrenceSetter)
            "plugins" -> DownloadUiState(DbStats)
            "provider_setup" -> DownloadUiState(ProviderSetupRoute(uri.getQueryParameter("providerId")?.toLongOrNull(), null))
            else -> null
        }
    }
}
