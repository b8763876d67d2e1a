/*
 * Runs ProviderSyncWorker and BackgroundEpgSyncWorker through WorkManager against local
 * ProviderStandIn servers for Xtream, Stalker and M3U providers, then checks the rows they leave.
 * A server can be given an edit that changes its catalogue JSON before serving, which lets a
 * second sync see changed data. Each test points a provider row at a server's base URL, runs a
 * sync and reads tables back with column and count. Every server started is tracked so teardown
 * can stop them all before closing the database.
 */
package com.evvonia.data.sync

import androidx.work.WorkInfo
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.SyncState
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** ProviderSyncWorker, run by WorkManager, against the provider stand-in for each provider type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class CatalogueSyncTest {
    private lateinit var component: TestComponent
    /**
     * Each server started through standIn is recorded here for teardown; a test that stops one
     * itself removes it, so teardown does not stop it again.
     */
    private val servers = mutableListOf<ProviderStandIn>()

    @Before fun start() {
        component = startTestComponent()
    }

    @After fun stop() {
        servers.forEach { it.stop() }
        component.db.close()
    }

    /**
     * edit receives the catalogue JSON object the server will serve; the default leaves it
     * unchanged.
     */
    private fun standIn(edit: (JsonObject) -> Unit = {}) = ProviderStandIn(edit = edit).also { servers += it }

    private fun sync(providerId: Long): WorkInfo = runWork(ProviderSyncWorker::class.java, providerInput(providerId))

    private val db get() = component.db

    @Test
    fun xtreamSyncFillsTheCatalogueAndASecondSyncUpdatesAndRemovesRows() {
        val id = db.addProvider(ProviderType.XTREAM_CODES, standIn().base)
        assertEquals(WorkInfo.State.SUCCEEDED, sync(id).state)

        // Sorting by type alone groups the seven categories: three live, two movie and two series.
        assertEquals(listOf("LIVE", "LIVE", "LIVE", "MOVIE", "MOVIE", "SERIES", "SERIES"), db.column("SELECT type FROM categories ORDER BY type"))
        // Ordered by channel number, so this also checks the numbering taken from the listing.
        assertEquals(listOf("Harbour News", "Metro 24", "Pitch Side", "Court Live", "Cartoon Cove", "Quiet Hours"),
            db.column("SELECT name FROM channels ORDER BY number"))
        assertEquals("Sport", db.column("SELECT category_name FROM channels WHERE stream_id = 201").single())
        assertEquals(listOf("Northbound Express", "Paper Moons", "The Lighthouse Keeper"), db.column("SELECT name FROM movies ORDER BY name"))
        assertEquals(listOf("Office Hours", "Tidewater"), db.column("SELECT name FROM series ORDER BY name"))
        assertEquals(9, db.count("SELECT COUNT(*) FROM episodes"))
        assertEquals(listOf("1:1 Low Water", "1:2 Nets", "2:1 High Water", "2:2 Harbour Lights"),
            db.column("SELECT season_number || ':' || episode_number || ' ' || title FROM episodes e JOIN series s ON s.id = e.series_id WHERE s.name = 'Tidewater' ORDER BY season_number, episode_number"))
        // Sixteen programmes across all channels, five of them on harbour.news.
        assertEquals(16, db.count("SELECT COUNT(*) FROM programs"))
        assertEquals(5, db.count("SELECT COUNT(*) FROM programs WHERE channel_id = 'harbour.news'"))
        assertEquals("SUCCESS", db.column("SELECT last_sync_status FROM sync_metadata WHERE provider_id = ?", id).single())
        // count returns the first column's value, so it works here to read max_connections, not a
        // row count.
        assertEquals(2, db.count("SELECT max_connections FROM providers WHERE id = ?", id))
        // The row id of channel 101 is kept to check that the second sync updates the row in
        // place.
        val newsRow = db.column("SELECT id FROM channels WHERE stream_id = 101").single()

        // The provider renames a channel, drops one channel, a movie, a series and a programme.
        val changed = standIn { catalogue ->
            catalogue.getAsJsonArray("channels").let { channels ->
                channels.first { it.asJsonObject["id"].asInt == 101 }.asJsonObject.addProperty("name", "Harbour News HD")
                // Drops channel 302; the second channel list shows it was Quiet Hours.
                channels.remove(channels.indexOfFirst { it.asJsonObject["id"].asInt == 302 })
            }
            catalogue.getAsJsonArray("movies").let { it.remove(it.indexOfFirst { m -> m.asJsonObject["id"].asInt == 1003 }) }
            catalogue.getAsJsonArray("series").let { it.remove(it.indexOfFirst { s -> s.asJsonObject["id"].asInt == 2002 }) }
            catalogue.getAsJsonArray("programmes").let { it.remove(it.indexOfFirst { p -> p.asJsonObject["title"].asString == "Late Desk" }) }
        }
        // The provider is repointed at the edited server; the first server keeps running until
        // teardown.
        db.openHelper.writableDatabase.execSQL("UPDATE providers SET server_url = ? WHERE id = ?", arrayOf(changed.base, id))
        assertEquals(WorkInfo.State.SUCCEEDED, sync(id).state)

        assertEquals(listOf("Harbour News HD", "Metro 24", "Pitch Side", "Court Live", "Cartoon Cove"), db.column("SELECT name FROM channels ORDER BY number"))
        // The same row id shows the rename was an update, not a delete and re-insert.
        assertEquals(newsRow, db.column("SELECT id FROM channels WHERE stream_id = 101").single())
        assertEquals(listOf("Northbound Express", "The Lighthouse Keeper"), db.column("SELECT name FROM movies ORDER BY name"))
        assertEquals(listOf("Tidewater"), db.column("SELECT name FROM series"))
        // Nine episodes become four, so removing series 2002 also removed its five episodes.
        assertEquals(4, db.count("SELECT COUNT(*) FROM episodes"))
        // With Late Desk removed, metro24 keeps two programmes in start order.
        assertEquals(listOf("City Desk", "Metro Tonight"), db.column("SELECT title FROM programs WHERE channel_id = 'metro24' ORDER BY start_time"))
    }

    @Test
    fun aGuideOnlySyncLeavesTheCatalogueDue() {
        val id = db.addProvider(ProviderType.XTREAM_CODES, standIn().base)
        assertEquals(WorkInfo.State.SUCCEEDED, sync(id).state)
        // A day later the catalogue is due again; the guide refresh alone runs first.
        db.openHelper.writableDatabase.execSQL("UPDATE sync_metadata SET last_live_success = 1, last_movie_success = 1, last_series_success = 1, last_epg_success = 1")
        db.openHelper.writableDatabase.execSQL("UPDATE providers SET last_synced_at = 1")
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(BackgroundEpgSyncWorker::class.java, providerInput(id)).state)

        // The catalogue timestamps stay at 1, so the guide worker touched no catalogue section,
        // while last_epg_success moved forward.
        assertEquals(listOf("1 1 1"), db.column("SELECT last_live_success || ' ' || last_movie_success || ' ' || last_series_success FROM sync_metadata WHERE provider_id = ?", id))
        assertTrue(db.column("SELECT last_epg_success FROM sync_metadata WHERE provider_id = ?", id).single()!!.toLong() > 1)
        // last_synced_at stays at 1, so the guide-only run does not count as a provider sync.
        assertEquals(listOf("1"), db.column("SELECT last_synced_at FROM providers WHERE id = ?", id))
    }

    @Test
    fun stalkerSyncFillsTheCatalogueFromThePortal() {
        // The portal path is the base URL plus "/c/", identified by MAC address; addProvider gives
        // Stalker rows an empty username and password.
        val id = db.addProvider(ProviderType.STALKER_PORTAL, standIn().base + "/c/", mac = "00:1A:79:00:00:01")
        assertEquals(WorkInfo.State.SUCCEEDED, sync(id).state)

        assertEquals(listOf("Cartoon Cove", "Court Live", "Harbour News", "Metro 24", "Pitch Side", "Quiet Hours"),
            db.column("SELECT name FROM channels ORDER BY name"))
        assertEquals(3, db.count("SELECT COUNT(*) FROM categories WHERE type = 'LIVE'"))
        assertEquals(listOf("Northbound Express", "Paper Moons", "The Lighthouse Keeper"), db.column("SELECT name FROM movies ORDER BY name"))
        assertEquals("Drama", db.column("SELECT category_name FROM movies WHERE name = 'Paper Moons'").single())
        assertEquals(listOf("Office Hours", "Tidewater"), db.column("SELECT name FROM series ORDER BY name"))
        assertEquals(listOf("Enrolment", "Fire Drill", "Parents' Evening", "New Term", "Inspection"),
            db.column("SELECT e.title FROM episodes e JOIN series s ON s.id = e.series_id WHERE s.name = 'Office Hours' ORDER BY season_number, episode_number"))
        // The portal's short EPG, stored under the channel's guide id.
        assertTrue(db.count("SELECT COUNT(*) FROM programs WHERE channel_id = 'pitchside'") > 0)
        // Every stored programme's channel_id matches some channel's epg_channel_id, so no
        // programme is stored under an unknown guide id.
        assertEquals(0, db.count("SELECT COUNT(*) FROM programs WHERE channel_id NOT IN (SELECT epg_channel_id FROM channels WHERE epg_channel_id IS NOT NULL)"))
        assertEquals("SUCCESS", db.column("SELECT last_sync_status FROM sync_metadata").single())
    }

    @Test
    fun m3uSyncFillsGroupsChannelsAndTheXmltvGuide() {
        val base = standIn().base
        // The M3U provider has an empty server URL; everything comes from the playlist URL on the
        // server's get.php.
        val id = db.addProvider(ProviderType.M3U, "", m3uUrl = "$base/get.php?username=demo&password=demo&type=m3u_plus&output=ts")
        assertEquals(WorkInfo.State.SUCCEEDED, sync(id).state)

        assertEquals(listOf("Kids", "News", "Sport"), db.column("SELECT name FROM categories ORDER BY name"))
        assertEquals(6, db.count("SELECT COUNT(*) FROM channels WHERE provider_id = ?", id))
        // The playlist's stream URL is stored as given, built on this server's base.
        assertEquals("$base/live/demo/demo/201.ts", db.column("SELECT stream_url FROM channels WHERE name = 'Pitch Side'").single())
        // The join on category_id counts the channels in the Kids group: two.
        assertEquals(2, db.count("SELECT COUNT(*) FROM channels c JOIN categories g ON g.category_id = c.category_id WHERE g.name = 'Kids'"))
        // The playlist's url-tvg guide, matched by tvg-id.
        assertEquals(16, db.count("SELECT COUNT(*) FROM programs"))
        // Ordered by start time, these are cartooncove's three guide entries from the XMLTV
        // listing.
        assertEquals(listOf("Pebble and Gull", "Rocket Rabbits", "Story Time"), db.column("SELECT title FROM programs WHERE channel_id = 'cartooncove' ORDER BY start_time"))
    }

    @Test
    fun aServerThatIsDownLeavesAnErrorStatusAndMessage() {
        val gone = standIn()
        val id = db.addProvider(ProviderType.XTREAM_CODES, gone.base)
        // The server is stopped before the sync and removed from servers, so teardown does not
        // stop it twice.
        gone.stop()
        servers.remove(gone)

        val info = sync(id)
        // runWork returns on ENQUEUED once at least one attempt has run, which is the state a
        // worker asking for a retry leaves.
        assertEquals(WorkInfo.State.ENQUEUED, info.state) // asked to be retried
        assertEquals("ERROR", db.column("SELECT last_sync_status FROM sync_metadata WHERE provider_id = ?", id).single())
        val state = component.catalog.syncState(id) as SyncState.Error
        assertEquals("Sync failed: Cannot reach the provider server", state.message)
        // The failed sync wrote no channels.
        assertEquals(0, db.count("SELECT COUNT(*) FROM channels"))
    }
}
