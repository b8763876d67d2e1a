/*
 * Tests provider activation and deletion in ProviderRepositoryImpl against a real Room database
 * from RepositoryGraph, under Robolectric. Providers are inserted directly through the DAO. The
 * repository is then driven, and its flows, the combined live source and raw row counts are read
 * back. Together they check that exactly one provider stays active and that deleting a provider
 * clears its dependent rows.
 */
package com.evvonia.data.repository

import androidx.test.core.app.ApplicationProvider
import com.evvonia.data.local.entity.ChannelEntity
import com.evvonia.data.local.entity.FavoriteEntity
import com.evvonia.data.local.entity.ProgramReminderEntity
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.data.sync.count
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.ContentType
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
class ProviderRepositoryTest {
    /**
     * Lazy, so the graph and its fresh database are built on first use inside a test; JUnit
     * creates a new instance per test, so each test gets its own graph.
     */
    private val graph by lazy { RepositoryGraph(ApplicationProvider.getApplicationContext()) }

    /**
     * Closes the database the graph opened; because the graph is lazy, this access builds it if
     * the test never touched it.
     */
    @After fun close() = graph.db.close()

    /**
     * createdAt comes from the name's hash so each row gets a distinct, fixed value; the function
     * returns the row id Room assigns.
     */
    private fun provider(name: String, active: Boolean = false): Long = runBlocking {
        graph.db.providerDao().insertProvider(
            ProviderEntity(name = name, type = ProviderType.M3U, m3uUrl = "http://127.0.0.1/$name.m3u", isActive = active, createdAt = name.hashCode().toLong()),
        )
    }

    /**
     * Takes one emission of the active-provider flow and keeps only the ids, so assertions compare
     * plain id lists.
     */
    private suspend fun activeIds() = graph.providers.getActiveProviders().first().map { it.id }

    @Test
    fun activatingAProviderLeavesItTheOnlyActiveOneAndTheLiveSource() = runBlocking {
        val a = provider("a", active = true)
        val b = provider("b")
        val c = provider("c")

        assertEquals(Result.Success(Unit), graph.providers.activateProvider(b))
        assertEquals(listOf(b), activeIds())
        assertEquals(b, graph.providers.observeActiveProviderId().first())
        assertEquals(ActiveLiveSource.ProviderSource(b), graph.combined.activeLiveSource.first())

        graph.providers.activateProvider(c)
        assertEquals(listOf(c), activeIds())

        // An id with no row, 999, must give an error and leave c as the only active provider.
        assertTrue(graph.providers.activateProvider(999) is Result.Error)
        assertEquals(listOf(c), activeIds())
        // Activation only moves the active flag: all three provider rows still exist.
        assertEquals(3, graph.providers.observeProviders().first().size)
        assertEquals(listOf(a, b, c).sorted(), graph.providers.observeProviders().first().map { it.id }.sorted())
    }

    @Test
    fun deletingTheActiveProviderRemovesItsRowsAndActivatesAnother() = runBlocking {
        val kept = provider("kept")
        val gone = provider("gone", active = true)
        // Both channels share streamId 1, so the per-provider counts below show that deletion is
        // scoped by provider_id, not by stream.
        graph.db.channelDao().insertChannels(
            listOf(
                ChannelEntity(streamId = 1, name = "One", streamUrl = "http://127.0.0.1/1.ts", providerId = kept),
                ChannelEntity(streamId = 1, name = "One", streamUrl = "http://127.0.0.1/1.ts", providerId = gone),
            ),
        )
        graph.db.favoriteDao().saveFavorite(FavoriteEntity(providerId = gone, contentId = 5, contentType = ContentType.LIVE))
        graph.db.programReminderDao().saveReminder(
            ProgramReminderEntity(providerId = gone, channelId = "one", channelName = "One", programTitle = "News", programStartTime = 10, remindAt = 5),
        )

        // gone was the active provider, so after it is deleted, kept, the only one left, is
        // expected to become active.
        assertEquals(Result.Success(Unit), graph.providers.deleteProvider(gone))

        assertEquals(null, graph.providers.getProvider(gone))
        assertEquals(0, graph.db.count("SELECT COUNT(*) FROM channels WHERE provider_id = ?", gone))
        assertEquals(1, graph.db.count("SELECT COUNT(*) FROM channels WHERE provider_id = ?", kept))
        assertEquals(0, graph.db.count("SELECT COUNT(*) FROM favorites WHERE provider_id = ?", gone))
        assertEquals(0, graph.db.count("SELECT COUNT(*) FROM program_reminders WHERE provider_id = ?", gone))
        assertEquals(listOf(kept), activeIds())
    }
}
