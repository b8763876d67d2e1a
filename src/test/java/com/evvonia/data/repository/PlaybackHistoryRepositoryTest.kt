/*
 * Saves playback history for a movie, a live channel and an episode, then checks the recent list's
 * order and its limit. It also checks that saving the movie again keeps one row for it and writes
 * its progress onto the movies table.
 */
package com.evvonia.data.repository

import androidx.test.core.app.ApplicationProvider
import com.evvonia.data.local.entity.MovieEntity
import com.evvonia.data.sync.column
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.PlaybackHistory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackHistoryRepositoryTest {
    private val graph by lazy { RepositoryGraph(ApplicationProvider.getApplicationContext()) }

    @After fun close() = graph.db.close()

    private fun watched(id: Long, at: Long, type: ContentType = ContentType.MOVIE, position: Long = 0) =
        PlaybackHistory(id, type, 1, "Title $id", "http://127.0.0.1/$id.mp4", at, resumePositionMs = position, totalDurationMs = 100_000)

    @Test
    fun recentHistoryIsNewestFirstWithOneRowPerTitle() = runBlocking {
        // A real movie row lets the history write its progress back, and the row's generated id is
        // read back with a query.
        graph.db.movieDao().insertMovies(listOf(MovieEntity(streamId = 7, name = "Seven", streamUrl = "http://127.0.0.1/7.mp4", providerId = 1)))
        val movieId = graph.db.column("SELECT id FROM movies").single()!!.toLong()
        val history = graph.history
        // Movie at 1,000 ms, live at 2,000 and episode at 3,000, so the list comes out newest
        // first.
        history.savePlaybackHistory(watched(movieId, at = 1_000, position = 10_000))
        history.savePlaybackHistory(watched(2, at = 2_000, type = ContentType.LIVE))
        history.savePlaybackHistory(watched(3, at = 3_000, type = ContentType.SERIES_EPISODE))
        // The first argument is the row limit, and the second must match the 1 that watched puts
        // third in each entry.
        assertEquals(listOf(3L, 2L, movieId), history.observeRecentHistory(10, 1).first().map { it.contentId })

        // Watching the movie again moves it to the front and keeps one row for it.
        history.savePlaybackHistory(watched(movieId, at = 4_000, position = 42_000))
        assertEquals(listOf(movieId, 3L, 2L), history.observeRecentHistory(10, 1).first().map { it.contentId })
        assertEquals(listOf(movieId, 3L), history.observeRecentHistory(2, 1).first().map { it.contentId })
        // No entry carries 2 in that place, so the list is empty.
        assertEquals(emptyList<Any>(), history.observeRecentHistory(10, 2).first())

        // The movie row carries where it was left off.
        assertEquals(listOf("42000", "4000"), graph.db.column("SELECT watch_progress FROM movies UNION ALL SELECT last_watched_at FROM movies"))
    }
}
