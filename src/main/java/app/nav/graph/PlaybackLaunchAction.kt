/*
 * Builds and publishes a player request for a movie (kind 0) or a series episode (any other kind),
 * attaching a return target through CategoryInput.withExtra. Movies get a MOVIE request with the
 * backdrop used when there is no poster, and a return value from PlayerRequests.withReturnRoute.
 * Episodes get a SERIES_EPISODE request and a series_detail route string. fallbackId replaces any
 * movie or series id that is zero or negative.
 */
package app.nav.graph

import android.net.Uri
import androidx.navigation.NavController
import app.support.AppHelpers
import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.Movie
import kotlin.jvm.functions.Function1

class PlaybackLaunchAction(val navController: NavController, val fallbackId: Long, val returnRoute: String?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val movie = value as Movie
                // For a movie with id 0 and fallbackId 42, withReturnRoute receives 42; a positive
                // movie id is used as is.
                AppHelpers.publishPlayerRequest(
                    navController = navController,
                    request = CategoryInput.withExtra(PlayerRequests.buildRequest(
                        streamUrl = movie.streamUrl,
                        title = movie.name,
                        channelId = movie.id,
                        categoryId = movie.categoryId,
                        providerId = movie.providerId,
                        mediaType = "MOVIE",
                        posterUrl = movie.posterUrl ?: movie.backdropUrl
                    ),
            PlayerRequests.withReturnRoute(returnRoute, movie.id.takeIf { it > 0L }
                ?: fallbackId))
                )
            }
            else -> {
                val episode = value as Episode
                // An episode titled Pilot in season 1, episode 2 plays as "Pilot - S1E2". With
                // seriesId 0, fallbackId 42 and a null returnRoute, the return target is
                // "series_detail/42?returnRoute=", and the series and episode ids sent to the
                // player are null when not positive.
                AppHelpers.publishPlayerRequest(
                    navController = navController,
                    request = CategoryInput.withExtra(PlayerRequests.buildRequest(
                        streamUrl = episode.streamUrl,
                        title = "${episode.title} - S${episode.seasonNumber}E${episode.episodeNumber}",
                        channelId = episode.id,
                        providerId = episode.providerId,
                        posterUrl = episode.coverUrl,
                        mediaType = "SERIES_EPISODE",
                        seriesId = episode.seriesId.takeIf { it > 0L },
                        seasonNumber = episode.seasonNumber,
                        episodeNumber = episode.episodeNumber,
                        episodeId = episode.episodeId.takeIf { it > 0L }
                    ),
                    "series_detail/${episode.seriesId.takeIf { it > 0L } ?: fallbackId}?returnRoute=${Uri.encode(returnRoute.orEmpty())}")
                )
            }
        }
    return Unit
    }
}
