/*
 * Checks that playback history holds one row per content id, content type and provider. Saving the
 * same key again replaces the row, and a provider's history is listed newest first.
 */
package com.evvonia.data.local

import com.evvonia.app.di.DatabaseModule
import com.evvonia.data.local.entity.PlaybackHistoryEntity
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackHistoryDaoTest {
    private val db by lazy { freshDatabase() }
    private val dao by lazy { DatabaseModule.providePlaybackHistoryDao(db) }

    @After fun close() = db.close()

    /**
     * The resume position is ten times lastWatchedAt, so a row at 100 reads 1000 ms and one at 200
     * reads 2000 ms. That ties each position back to its row.
     */
    private fun entry(content: Long, type: ContentType, provider: Long, at: Long) = PlaybackHistoryEntity(
        contentId = content, contentType = type, providerId = provider, title = "t$content", streamUrl = "u",
        lastWatchedAt = at, resumePositionMs = at * 10, seasonNumber = if (type == ContentType.SERIES_EPISODE) 1 else null,
    )

    @Test
    fun historyIsFoundByContentTypeAndProviderAndListedNewestFirst() = runBlocking {
        dao.savePlaybackHistory(entry(5, ContentType.MOVIE, 1, 100))
        dao.savePlaybackHistory(entry(5, ContentType.SERIES_EPISODE, 1, 300))
        dao.savePlaybackHistory(entry(5, ContentType.MOVIE, 2, 200))
        dao.savePlaybackHistory(entry(6, ContentType.MOVIE, 1, 400))

        assertEquals(1000L, dao.getHistoryByRange(5, 1, "MOVIE")!!.resumePositionMs)
        assertEquals(2000L, dao.getHistoryByRange(5, 2, "MOVIE")!!.resumePositionMs)
        assertEquals(listOf(400L, 300L, 100L), dao.getHistoryForProvider(1).map { it.lastWatchedAt })

        // This has the same content, type and provider as the first save, so the row at 100 is
        // replaced and the list stays at three.
        dao.savePlaybackHistory(entry(5, ContentType.MOVIE, 1, 500))
        assertEquals(listOf(500L, 400L, 300L), dao.getHistoryForProvider(1).map { it.lastWatchedAt })
    }
}
