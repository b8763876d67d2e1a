/*
 * Picks, by an integer kind fixed at construction, one of many single-argument functions:
 * lowercased match keys for EPG override candidates, filters and keys over favorites and playback
 * history, unpacking of movie and watched-fraction pairs, and new mutexes. Each call casts its
 * item to the type its kind expects, so an item of another type throws ClassCastException. Any
 * kind above 28 falls through to the favorite-without-group test.
 */
package app.sync

import com.evvonia.data.local.entity.FavoriteEntity
import com.evvonia.data.local.entity.PlaybackHistoryLiteEntity
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.EpgOverrideCandidate
import com.evvonia.domain.model.Movie
import kotlinx.coroutines.sync.Mutex
import java.util.Locale

// Small mapping functions, one per kind.
internal class ContentKeyMapper(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Kinds 0 and 5 ignore the item and return a new unlocked Mutex on every call, so callers that
     * need one shared lock must keep the first result.
     */
    override fun invoke(item: Any?): Any? = when (kind) {
        0 -> Mutex()
        1 -> (item as EpgOverrideCandidate).epgSourceName.lowercase(Locale.ROOT)
        2 -> (item as EpgOverrideCandidate).displayName.lowercase(Locale.ROOT)
        3 -> (item as EpgOverrideCandidate).xmltvChannelId.lowercase(Locale.ROOT)
        4 -> item as Long > 0L
        5 -> Mutex()
        6 -> (item as FavoriteEntity).groupId == null
        // With a 100000 ms duration the cut is 95000 ms, so a resume point of 94000 counts here
        // and 95000 counts under kind 25 instead; a duration of zero or less is unknown, so any
        // positive resume point is in progress.
        7 -> { val (_, watched) = item as Pair<*, *>; watched as Float > 0f }
        8 -> { val (movie, _) = item as Pair<*, *>; movie as Movie }
        9 -> (item as PlaybackHistoryLiteEntity).contentType == ContentType.MOVIE
        10 -> (item as PlaybackHistoryLiteEntity).contentId
        11 -> (item as PlaybackHistoryLiteEntity).contentType == ContentType.MOVIE
        12 -> (item as FavoriteEntity).contentId
        13 -> (item as Movie).name
        14 -> (item as FavoriteEntity).groupId == null
        15 -> (item as FavoriteEntity).contentId
        16 -> { val (_, watched) = item as Pair<*, *>; watched as Float > 0f }
        17 -> { val (movie, _) = item as Pair<*, *>; movie as Movie }
        18 -> (item as PlaybackHistoryLiteEntity).contentType == ContentType.MOVIE
        19 -> (item as PlaybackHistoryLiteEntity).contentId
        20 -> true
        21 -> (item as FavoriteEntity).groupId == null
        // In progress: started and not yet past 95% of a known duration
        22 -> { val prog = item as PlaybackHistoryLiteEntity; prog.resumePositionMs > 0L && (prog.totalDurationMs <= 0L || prog.resumePositionMs < (prog.totalDurationMs * 0.95f).toLong()) }
        // Episodes collapse onto their series id, and an item without one keys by its own content
        // id.
        23 -> (item as PlaybackHistoryLiteEntity).seriesId ?: (item as PlaybackHistoryLiteEntity).contentId
        24 -> (item as PlaybackHistoryLiteEntity).contentType == ContentType.SERIES_EPISODE
        // Finished: reached at least 95% of a known duration
        25 -> { val prog = item as PlaybackHistoryLiteEntity; prog.totalDurationMs > 0L && prog.resumePositionMs >= (prog.totalDurationMs * 0.95f).toLong() }
        26 -> (item as PlaybackHistoryLiteEntity).seriesId
        27 -> { val prog = item as PlaybackHistoryLiteEntity; prog.contentType == ContentType.SERIES || prog.contentType == ContentType.SERIES_EPISODE }
        28 -> (item as FavoriteEntity).contentId
        else -> (item as FavoriteEntity).groupId == null
    }
}
