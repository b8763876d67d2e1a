/*
 * Mirrors the active provider's unfinished movies and episodes into the system's Watch Next
 * programmes. unfinished reads recent history and filters it, then sync deletes the Watch Next
 * rows and inserts one row per item, each built by values with an intent that deep-links to the
 * player. Any exception while writing is logged and sync reports 0.
 */
package app.launcher

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import android.util.Log
import app.navigation.PlayerRequest
import com.evvonia.app.DeepLinks
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.PlaybackHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import repository.PlaybackHistoryRepository
import repository.ProviderRepository

/**
 * The launcher's "Play next" row (DI binding 34): the movies and episodes of the active provider
 * that were started and not finished, each opening the player where it stopped.
 */
class WatchNextManager(
    val context: Context,
    val playbackHistoryRepository: PlaybackHistoryRepository,
    val providerRepository: ProviderRepository,
) {
    /** What the row should hold now. */
    suspend fun unfinished(): List<PlaybackHistory> {
        val provider = providerRepository.activeProvider.first() ?: return emptyList()
        // Fetches twice MAX_ITEMS (20) because the filter may drop some. It keeps non-live entries
        // with a known duration and a position above 0 but below 95%: for 100,000 ms, positions 1
        // to 94,999 pass and 95,000 does not.
        return playbackHistoryRepository.observeRecentHistory(MAX_ITEMS * 2, provider.id).first()
            .filter { it.contentType != ContentType.LIVE && it.totalDurationMs > 0 && it.resumePositionMs > 0 && it.resumePositionMs < it.totalDurationMs * 95 / 100 }
            .take(MAX_ITEMS)
    }

    /** Replaces the app's "Play next" entries; returns how many it published (0 without a TV provider). */
    suspend fun sync(): Int = withContext(Dispatchers.IO) {
        // History is read before the provider check, so it is queried even on hosts without a TV
        // provider.
        val items = unfinished()
        if (!hasTvProvider(context)) return@withContext 0
        try {
            val resolver = context.contentResolver
            // Deleting with no selection before inserting means titles that have been finished
            // disappear from the row.
            resolver.delete(TvContract.WatchNextPrograms.CONTENT_URI, null, null)
            items.forEach { item -> resolver.insert(TvContract.WatchNextPrograms.CONTENT_URI, values(item)) }
            items.size
        } catch (e: Exception) {
            Log.w(TAG, "Watch next not updated", e)
            0
        }
    }

    private fun values(item: PlaybackHistory) = ContentValues().apply {
        // Every type other than SERIES_EPISODE is published as a movie; LIVE entries are already
        // removed by the filter in unfinished.
        val episode = item.contentType == ContentType.SERIES_EPISODE
        put(TvContract.WatchNextPrograms.COLUMN_TYPE, if (episode) TvContract.WatchNextPrograms.TYPE_TV_EPISODE else TvContract.WatchNextPrograms.TYPE_MOVIE)
        put(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
        put(TvContract.WatchNextPrograms.COLUMN_TITLE, item.title)
        put(TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, item.lastWatchedAt)
        put(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, item.resumePositionMs.toInt())
        put(TvContract.WatchNextPrograms.COLUMN_DURATION_MILLIS, item.totalDurationMs.toInt())
        // Provider, content type and content id joined by colons, for example 3:MOVIE:42.
        put(TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, "${item.providerId}:${item.contentType}:${item.contentId}")
        // Builds the player's request with the content id as channelId and the type's name as
        // mediaType; the fields used only for live channels stay null.
        val request = PlayerRequest(
            streamUrl = item.streamUrl, title = item.title, epgChannelId = null, channelId = item.contentId, categoryId = null,
            providerId = item.providerId, isFavorite = null, channelRowId = null, mediaType = item.contentType.name,
            seriesId = item.seriesId, seasonNumber = item.seasonNumber, episodeNumber = item.episodeNumber,
        )
        put(TvContract.WatchNextPrograms.COLUMN_INTENT_URI, Intent(Intent.ACTION_VIEW, DeepLinks.play(request)).toUri(Intent.URI_INTENT_SCHEME))
    }

    companion object {
        private const val TAG = "WatchNextManager"
        const val MAX_ITEMS = 10
    }
}
