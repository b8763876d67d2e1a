package repository

import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.PlaybackHistory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Where the user left each title (DI binding 33): the recently watched lists and continue watching. */
interface PlaybackHistoryRepository {
    /** The provider's last [limit] watched titles, most recently watched first. */
    fun observeRecentHistory(limit: Int, providerId: Long): Flow<List<PlaybackHistory>>

    fun observeHistory(limit: Int, providerId: Long): Flow<List<PlaybackHistory>> = observeRecentHistory(limit, providerId)

    /** The last [limit] watched titles of every provider, most recently watched first. */
    fun observeRecent(limit: Int): Flow<List<PlaybackHistory>>

    /** The provider's recently watched live channels among its last [limit] titles (Live TV's Recent). */
    fun recentChannels(limit: Int, providerId: Long): Flow<List<PlaybackHistory>> =
        observeRecentHistory(limit, providerId).map { history -> history.filter { it.contentType == ContentType.LIVE } }

    /**
     * The movies and episodes ([contentTypes]) last watched on [providerIds], most recently watched
     * first, at most [limit]; with [inProgressOnly] only those left part way (some position, and
     * before 95 % of a known duration, the library's "in progress" rule).
     */
    fun observeVodHistory(providerIds: Collection<Long>, contentTypes: Collection<ContentType>, inProgressOnly: Boolean, limit: Int): Flow<List<PlaybackHistory>>

    /** Forgets the provider's watched live channels (Live TV's "Clear Recent"). */
    suspend fun clearRecentChannels(providerId: Long)

    /** Records where playback of a title stands, then updates the title's own progress. */
    suspend fun savePlaybackHistory(history: PlaybackHistory)

    /** Copies the stored history of the content into its movie row (watch progress, last watched). */
    suspend fun syncContentStatus(contentId: Long, contentType: ContentType, providerId: Long)

    /**
     * Where the user left the title: the history of [movieId] (its row id) of [contentType] on
     * [providerId]. The history keeps no outside ids, so [tmdbId] and [imdbId] find nothing alone.
     */
    suspend fun findLatest(providerId: Long, tmdbId: Long?, imdbId: String?, movieId: Long?, contentType: ContentType): PlaybackHistory?

    /** The history of every title of [contentType], most recently watched first. */
    fun observe(contentType: ContentType): Flow<List<PlaybackHistory>>
}
