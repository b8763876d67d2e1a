/*
 * Runs the index, detail-hydration and maintenance workers through WorkManager against a local
 * ProviderStandIn server, after one Xtream provider sync has filled the catalogue. Each test gets
 * a fresh component and database from startTestComponent, plus a new server, which teardown stops
 * before closing the database. Results are read back with the column and count helpers.
 */
package com.evvonia.data.sync

import androidx.work.WorkInfo
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.domain.model.ProviderType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The index, hydration and maintenance workers, each after a provider sync. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class BackgroundWorkersTest {
    private lateinit var component: TestComponent
    private lateinit var standIn: ProviderStandIn
    private var providerId = 0L
    private val db get() = component.db

    /**
     * Order matters: the component and its WorkManager must exist before runWork, and the provider
     * row must point at the server's base URL before the sync runs; if that sync fails, every test
     * here fails.
     */
    @Before fun syncAnXtreamProvider() {
        component = startTestComponent()
        standIn = ProviderStandIn()
        providerId = db.addProvider(ProviderType.XTREAM_CODES, standIn.base)
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ProviderSyncWorker::class.java, providerInput(providerId)).state)
    }

    @After fun stop() {
        standIn.stop()
        component.db.close()
    }

    @Test
    fun xtreamIndexWorkerRebuildsTheContentIndexAndItsJobs() {
        // The provider sync leaves the content index empty, so any rows found afterwards come from
        // XtreamIndexWorker.
        assertEquals(0, db.count("SELECT COUNT(*) FROM xtream_content_index"))
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(XtreamIndexWorker::class.java).state)

        assertEquals(listOf("1001", "1002", "1003"), db.column("SELECT remote_id FROM xtream_content_index WHERE content_type = 'MOVIE' ORDER BY remote_id"))
        assertEquals(listOf("2001", "2002"), db.column("SELECT remote_id FROM xtream_content_index WHERE content_type = 'SERIES' ORDER BY remote_id"))
        // Each job row is joined into one string so section, state and indexed row count are
        // compared together; the counts, 3 and 2, match the remote ids listed above.
        assertEquals(listOf("MOVIE COMPLETE 3", "SERIES COMPLETE 2"),
            db.column("SELECT section || ' ' || state || ' ' || indexed_rows FROM xtream_index_jobs ORDER BY section"))
        // The live categories were reloaded along the way.
        assertEquals(3, db.count("SELECT COUNT(*) FROM categories WHERE type = 'LIVE'"))
    }

    @Test
    fun vodDetailHydrationFillsWhatTheMovieListLacks() {
        assertEquals(0, db.count("SELECT COUNT(*) FROM movies WHERE duration_seconds > 0"))
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(VodDetailHydrationWorker::class.java, providerInput(providerId)).state)

        // Ordered by stream_id, so the durations belong to movies 1001, 1002 and 1003 in that
        // order.
        assertEquals(listOf("6120", "6900", "5580"), db.column("SELECT duration_seconds FROM movies ORDER BY stream_id"))
        assertEquals("2019-01-01", db.column("SELECT release_date FROM movies WHERE stream_id = 1001").single())
    }

    @Test
    fun maintenancePrunesProgrammesThatEndedBeforeTheRetentionWindow() {
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        val day = 24 * 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        val sql = "INSERT INTO programs (provider_id, channel_id, title, description, start_time, end_time, updated_at) VALUES (?, 'metro24', ?, '', ?, ?, 0)"
        // The retention window is the longest catch-up of any channel, at least one day (the Xtream
        // listing gives channels no catch-up days, so one day here).
        db.openHelper.writableDatabase.execSQL(sql, arrayOf(providerId, "Ten days ago", now - 10 * day - 3_600_000L, now - 10 * day))
        // Ended five hours ago, inside the one-day window, so it must survive.
        db.openHelper.writableDatabase.execSQL(sql, arrayOf(providerId, "Five hours ago", now - 6 * 3_600_000L, now - 5 * 3_600_000L))
        val before = db.count("SELECT COUNT(*) FROM programs")

        // SyncWorker runs with no input here; exactly one row, the ten-day-old programme, is
        // expected to go.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(SyncWorker::class.java).state)

        assertEquals(emptyList<String>(), db.column("SELECT title FROM programs WHERE title = 'Ten days ago'"))
        assertEquals(listOf("Five hours ago"), db.column("SELECT title FROM programs WHERE title = 'Five hours ago'"))
        assertTrue(db.count("SELECT COUNT(*) FROM programs") == before - 1)
    }
}
