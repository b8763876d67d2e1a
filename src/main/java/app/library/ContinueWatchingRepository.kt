package app.library

import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.PlaybackHistory
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import repository.PlaybackHistoryRepository

/** Which watched titles a continue-watching list takes: movies and episodes, or one of the two. */
enum class VodFilter(val contentTypes: List<ContentType>) {
    ALL_VOD(listOf(ContentType.MOVIE, ContentType.SERIES_EPISODE)),
    MOVIES(listOf(ContentType.MOVIE)),
    EPISODES(listOf(ContentType.SERIES_EPISODE)),
}

/**
 * The continue-watching lists (the view-model component builds one per ViewModel over the history
 * repository): the movies and episodes the user started on some providers, most recently watched
 * first. Failures are logged by the callers under [logger] (HomeContentLoader).
 */
class ContinueWatchingRepository(val playbackHistoryRepository: PlaybackHistoryRepository) {
    val logger: Logger = Logger.getLogger("ContinueWatchingRepository")

    /**
     * The titles of [filter] watched on [providerIds], newest first, at most [limit]; with
     * [inProgressOnly] only those left part way through.
     */
    fun observeVod(providerIds: Set<Long>, limit: Int, filter: VodFilter, inProgressOnly: Boolean): Flow<List<PlaybackHistory>> =
        playbackHistoryRepository.observeVodHistory(providerIds, filter.contentTypes, inProgressOnly, limit)
}
