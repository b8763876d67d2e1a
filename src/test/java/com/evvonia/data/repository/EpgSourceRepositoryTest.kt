/*
 * Adds two XMLTV sources, each served by its own ProviderStandIn server, and assigns them to one
 * M3U provider by priority. After a refresh it checks which source fills the provider's guide,
 * before and after reordering. The second server's programme titles start with "Second ", which
 * tells the two sources apart. The test also checks that a time offset shifts programme times, and
 * that deleting a source removes its assignment and its stored programmes.
 */
package com.evvonia.data.repository

import androidx.test.core.app.ApplicationProvider
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.count
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EpgSourceRepositoryTest {
    private val graph by lazy { RepositoryGraph(ApplicationProvider.getApplicationContext()) }
    /**
     * Both servers are built with each test instance and stopped in close().
     */
    private val first = ProviderStandIn()
    private val second = ProviderStandIn { catalogue ->
        catalogue.getAsJsonArray("programmes").forEach { it.asJsonObject.addProperty("title", "Second " + it.asJsonObject.get("title").asString) }
    }
    /**
     * Kept in a field so close() can reset the offset of the provider used.
     */
    private var provider = 0L

    @After
    fun close() {
        // Puts the offset back to 0 before the servers and the database close.
        runBlocking { graph.settings.setTimeOffsetMinutes(provider, 0) }
        first.stop()
        second.stop()
        graph.db.close()
    }

    @Test
    fun sourcesAreAddedAssignedByPriorityReorderedAndFillTheGuide() = runBlocking {
        provider = graph.db.providerDao().insertProvider(ProviderEntity(name = "p", type = ProviderType.M3U, m3uUrl = first.base + "/get.php"))
        val sources = graph.epgSources
        // A non-HTTP scheme is refused.
        assertTrue(sources.add("Bad", "ftp://127.0.0.1/epg.xml") is Result.Error)
        val a = (sources.add("First", first.base + "/epg.xml") as Result.Success).data
        val b = (sources.add("Second", second.base + "/epg.xml") as Result.Success).data
        // A second source with the same URL as First is refused.
        assertTrue(sources.add("Again", first.base + "/epg.xml") is Result.Error)
        assertEquals(Result.Success(Unit), sources.assign(provider, a.id, 1))
        assertEquals(Result.Success(Unit), sources.assign(provider, b.id, 2))
        assertEquals(listOf(a.id, b.id), sources.observeAssignments(provider).first().map { it.epgSourceId })

        assertEquals(Result.Success(Unit), sources.refresh(provider))
        // Refresh also stores the programmes of the priority-2 source, not only those of the
        // first.
        assertTrue(graph.db.count("SELECT COUNT(*) FROM epg_programmes WHERE epg_source_id = ?", b.id) > 0)
        val now = System.currentTimeMillis()
        // Programmes of harbour.news from three hours before now to three hours after.
        suspend fun guide() = graph.epg.getProgramsByChannelKeys(provider, listOf("harbour.news"), now - HOURS_3, now + HOURS_3).getValue("harbour.news")
        // The provider has no guide of its own, so the source of the lowest priority number gives it.
        assertTrue(guide().isNotEmpty() && guide().none { it.title.startsWith("Second ") })

        // Swaps the priorities: a becomes 2 and b becomes 1.
        assertEquals(Result.Success(Unit), sources.reorder(provider, a.id, 2, b.id, 1))
        assertEquals(listOf(b.id, a.id), sources.observeAssignments(provider).first().map { it.epgSourceId })
        val stored = guide().associate { it.title to it.startTime }
        assertTrue(stored.isNotEmpty() && stored.keys.all { it.startsWith("Second ") })

        // The provider's time offset moves every programme it shows.
        graph.settings.setTimeOffsetMinutes(provider, 60)
        val shifted = guide().associate { it.title to it.startTime }
        // Only titles found in both reads are compared, because the fixed window can catch
        // different programmes once times move by an hour.
        val both = stored.keys intersect shifted.keys
        assertTrue(both.isNotEmpty())
        // 60 minutes is 3,600,000 ms later for each programme.
        both.forEach { title -> assertEquals(stored.getValue(title) + 3_600_000L, shifted.getValue(title)) }

        sources.delete(b.id)
        assertEquals(listOf(a.id), sources.observeAssignments(provider).first().map { it.epgSourceId })
        // Deleting the source also drops its programmes.
        assertEquals(0, graph.db.count("SELECT COUNT(*) FROM epg_programmes WHERE epg_source_id = ?", b.id))
    }

    private companion object {
        /**
         * 3 × 3,600,000 = 10,800,000 ms.
         */
        const val HOURS_3 = 3 * 3_600_000L
    }
}
