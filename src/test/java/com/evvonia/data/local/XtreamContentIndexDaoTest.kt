/*
 * Checks the Xtream content index DAO on a freshly built database. A first sync pass writes rows
 * under fingerprint A, and a second pass writes one row under fingerprint B. The stale query then
 * flags only the rows of that provider and type that the second pass left out.
 */
package com.evvonia.data.local

import com.evvonia.app.di.DatabaseModule
import com.evvonia.data.local.entity.XtreamContentIndexEntity
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XtreamContentIndexDaoTest {
    /**
     * Lazy, so the database is built inside the Robolectric environment on first use.
     */
    private val db by lazy { freshDatabase() }
    private val dao by lazy { DatabaseModule.provideXtreamContentIndexDao(db) }

    @After fun close() = db.close()

    private fun row(provider: Long, type: ContentType, remote: String, name: String, fingerprint: String) =
        XtreamContentIndexEntity(provider, type, remote, name = name, rating = 7.5, staleState = "FRESH", syncFingerprint = fingerprint)

    @Test
    fun rowsAreReplacedOnTheirKeyAndRowsASyncMissedAreMarkedStale() = runBlocking {
        dao.updateProviders(arrayListOf(
            row(1, ContentType.MOVIE, "1", "one", "A"), row(1, ContentType.MOVIE, "2", "two", "A"),
            row(1, ContentType.SERIES, "1", "series", "A"), row(2, ContentType.MOVIE, "1", "other", "A"),
        ))
        // Same provider, type and remote id as row "one", so it replaces that row instead of
        // adding one.
        dao.updateProviders(arrayListOf(row(1, ContentType.MOVIE, "1", "one again", "B")))

        // Only row "two" of provider 1 movies still has fingerprint A, so one row is marked STALE.
        assertEquals(1, dao.getProvidersByQuery(1, "MOVIE", "STALE", "B"))
        assertEquals(
            listOf("one again" to "FRESH", "two" to "STALE"),
            dao.getIndexRows(1, "MOVIE").map { it.name to it.staleState },
        )
        assertEquals(listOf("FRESH"), dao.getIndexRows(1, "SERIES").map { it.staleState })
        assertEquals(listOf("FRESH"), dao.getIndexRows(2, "MOVIE").map { it.staleState })
    }
}
