/*
 * Publishes the active provider's newest movies and series as preview programmes on a launcher
 * channel of the app's own. refresh throttles itself with a timestamp kept in the
 * "launcher_recommendations" preferences, gathers the items through recommendations(), then
 * replaces every preview programme of the channel that previewChannel creates once and remembers
 * in the same preferences. Every step that touches the TV provider runs inside one try, so a
 * failure is logged and reported as 0.
 */
package app.launcher

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import android.net.Uri
import android.util.Log
import com.evvonia.app.DeepLinks
import com.evvonia.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import repository.CombinedM3uRepository
import repository.MovieRepository
import repository.PlaybackHistoryRepository
import repository.ProviderRepository
import repository.SeriesRepository

/**
 * The app's channel on the launcher's home screen (DI binding 36): the newest movies and series of
 * the active provider, each opening its detail screen. Refreshed at most every six hours unless
 * forced.
 */
class LauncherRecommendationsManager(
    val context: Context,
    val providerRepository: ProviderRepository,
    val combinedM3uRepository: CombinedM3uRepository,
    val playbackHistoryRepository: PlaybackHistoryRepository,
    val movieRepository: MovieRepository,
    val seriesRepository: SeriesRepository,
) {
    /**
     * Holds "refreshed_at" (the last refresh in epoch millis) and "channel_id" (the preview
     * channel, -1 until it is created); both survive restarts.
     */
    private val state = context.getSharedPreferences("launcher_recommendations", Context.MODE_PRIVATE)

    /** (title, poster, link) of each recommendation, newest movies then newest series. */
    suspend fun recommendations(): List<Triple<String, String?, Uri>> {
        val provider = providerRepository.activeProvider.first() ?: return emptyList()
        // Each list gets half of MAX_ITEMS, so with 20 that is up to 10 movies and 10 series;
        // first() takes one snapshot of each flow.
        val movies = movieRepository.observeNewMovies(MAX_ITEMS / 2, provider.id).first().map { Triple(it.name, it.posterUrl, DeepLinks.movie(it.id)) }
        val series = seriesRepository.observeRecentlyAdded(MAX_ITEMS / 2, provider.id).first().map { Triple(it.name, it.posterUrl, DeepLinks.series(it.id)) }
        return movies + series
    }

    /** Rebuilds the channel's programmes; returns how many it published (0 when skipped or without a TV provider). */
    suspend fun refresh(force: Boolean): Int = withContext(Dispatchers.IO) {
        val now = System.currentTimeMillis()
        // Unforced calls within six hours of the last refresh return 0; on a fresh install
        // refreshed_at reads 0, so the first call runs.
        if (!force && now - state.getLong("refreshed_at", 0L) < REFRESH_INTERVAL_MS) return@withContext 0
        val items = recommendations()
        // The timestamp is saved before the provider check and before publishing, so a skipped or
        // failed publish still holds off the next unforced refresh for six hours.
        state.edit().putLong("refreshed_at", now).apply()
        if (!hasTvProvider(context)) return@withContext 0
        try {
            val channelId = previewChannel()
            val resolver = context.contentResolver
            // Deleting all of the channel's preview programmes first turns the inserts below into
            // a full replacement, so no stale title stays.
            resolver.delete(TvContract.buildPreviewProgramsUriForChannel(channelId), null, null)
            items.forEach { (title, poster, link) ->
                resolver.insert(TvContract.PreviewPrograms.CONTENT_URI, ContentValues().apply {
                    put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId)
                    put(TvContract.PreviewPrograms.COLUMN_TYPE, TvContract.PreviewPrograms.TYPE_MOVIE)
                    put(TvContract.PreviewPrograms.COLUMN_TITLE, title)
                    poster?.let { put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, it) }
                    // The launcher fires this intent when the tile is chosen; URI_INTENT_SCHEME
                    // turns it into a string that a provider column can store.
                    put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, Intent(Intent.ACTION_VIEW, link).toUri(Intent.URI_INTENT_SCHEME))
                })
            }
            // This counts the items sent for insert, not rows confirmed by the provider.
            items.size
        } catch (e: Exception) {
            Log.w(TAG, "Recommendations not updated", e)
            0
        }
    }

    private fun previewChannel(): Long {
        val known = state.getLong("channel_id", -1L)
        // A stored id is reused as is, so the channel is created only on the first call.
        if (known >= 0) return known
        // A null result from insert throws, and refresh's catch turns that into 0.
        val uri = context.contentResolver.insert(TvContract.Channels.CONTENT_URI, ContentValues().apply {
            put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW)
            put(TvContract.Channels.COLUMN_DISPLAY_NAME, context.getString(R.string.app_name))
            put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, Intent(Intent.ACTION_VIEW, Uri.parse("${DeepLinks.SCHEME}://home")).toUri(Intent.URI_INTENT_SCHEME))
        }) ?: throw IllegalStateException("The TV provider refused the channel")
        val id = ContentUris.parseId(uri)
        // Asks the system to show the new channel on the home screen; it runs only when the
        // channel is created.
        TvContract.requestChannelBrowsable(context, id)
        state.edit().putLong("channel_id", id).apply()
        return id
    }

    companion object {
        private const val TAG = "LauncherRecommendations"
        const val MAX_ITEMS = 20
        /**
         * Six hours in milliseconds: 21,600,000.
         */
        const val REFRESH_INTERVAL_MS = 6L * 60 * 60 * 1000
    }
}
