/*
 * Tests backup export and import through BackupManager against a Room database filled by running
 * ProviderSyncWorker for providers at standIn.base, plus the Drive paths through
 * DriveBackupSyncManager. Rows are inserted and read with raw SQL, and a backup is written to one
 * JSON file in the cache. The tables are then cleared or edited, and the import is checked by
 * comparing account strings and the stream ids of favourites and history. After a restore the
 * provider is synced again before resolvePendingFavorites and resolvePendingHistory run.
 * TestKeyStore is installed before each test, and the DataStore preferences are cleared after it.
 */
package app.recording

import androidx.work.WorkInfo
import app.di.AppDependencies
import app.download.BackupImportPlan
import app.download.ConflictStrategy
import app.download.DriveBackupExport
import app.library.ImportFailure
import app.library.ImportRequest
import androidx.datastore.preferences.core.edit
import app.library.flow.dataStore
import app.sync4.TestKeyStore
import app.sync5.EpgState
import app.sync5.PullDriveBackup
import app.sync5.SettingsFlowCollector
import app.sync5.importSource
import app.usecase.BackupRestoreAdapter
import com.evvonia.app.AppHost
import com.evvonia.data.local.EvvoNiaDatabase
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.column
import com.evvonia.data.sync.count
import com.evvonia.data.sync.providerInput
import com.evvonia.data.sync.runWork
import com.evvonia.domain.manager.DriveSignInState
import com.evvonia.domain.model.Result
import app.epg.EpgRepository
import app.usecase.BackupAdapter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.ProviderRepository

/**
 * Backup and restore (BAK-1, BAK-2) through the app's backup manager (binding 60) over providers
 * the app's sync filled from the stand-in, and Drive (BAK-3) through the Drive sync (binding 61)
 * while Google sign-in's stand-in is signed out (one case marks the Drive sync signed in).
 */
@RunWith(RobolectricTestRunner::class)
class BackupTest {
    /**
     * Each test instance has its own server, which is stopped in stop.
     */
    private val standIn = ProviderStandIn()
    /**
     * These getters resolve each dependency from AppHost.component on every use, and the casts
     * give the concrete types the tests call.
     */
    private val db get() = AppHost.component.databaseProvider.get() as EvvoNiaDatabase
    private val backups get() = AppHost.component.syncProvider.get() as BackupManager
    private val providers get() = AppHost.component.databaseAccessProvider.get() as ProviderRepository
    /**
     * Export writes here and import reads it back, and the broken-file case overwrites it.
     */
    private val file = File(AppHost.app.cacheDir, "test-backup.json")

    @Before fun keys() = TestKeyStore.install()

    @After fun stop() {
        standIn.stop()
        // The settings store outlives a test (DataStore keeps one per process), and an import sets live TV's source in it.
        runBlocking(Dispatchers.IO) { AppHost.app.dataStore.edit { it.clear() } }
    }

    /**
     * Runs the worker to completion for one provider and fails unless it SUCCEEDED.
     */
    private fun sync(providerId: Long) =
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ProviderSyncWorker::class.java, providerInput(providerId)).state)

    /** The stand-in's account synced, with its channel 102 starred. */
    private fun providerWithAFavourite(name: String): Long {
        val id = AppHost.addProvider(name, standIn.base)
        sync(id)
        // The favourite points at the synced channel's row id, so this insert finds a row only
        // after sync has filled channels.
        db.openHelper.writableDatabase.execSQL("INSERT INTO favorites (provider_id, content_id, content_type, position, group_key, added_at) SELECT provider_id, id, 'LIVE', 0, 0, 1 FROM channels WHERE provider_id = $id AND stream_id = 102")
        return id
    }

    /**
     * One string per provider, including its password, so a restored account must match field for
     * field.
     */
    private suspend fun accounts() = providers.observeProviders().first().map { "${it.name} ${it.serverUrl} ${it.username} ${it.password}" }

    /**
     * Rows are compared by the provider's stream id, not by the channel row id, which a new sync
     * may assign afresh.
     */
    private fun favouriteStreams() = db.column("SELECT c.stream_id FROM favorites f JOIN channels c ON c.id = f.content_id")

    @Test
    fun exportThenImportIntoAFreshDatabaseGivesTheSameProvidersFavouritesAndHistory() = runBlocking {
        val id = providerWithAFavourite("Stand-in TV")
        // A history entry on channel 101, next to the favourite on 102, so both sections are
        // checked.
        db.openHelper.writableDatabase.execSQL("INSERT INTO playback_history (content_id, content_type, provider_id, title, stream_url, resume_position_ms, total_duration_ms, last_watched_at, watch_count, watched_status) SELECT id, 'LIVE', provider_id, name, '', 0, 0, 1, 1, 'WATCHING' FROM channels WHERE provider_id = $id AND stream_id = 101")
        val before = accounts()
        assertTrue(backups.exportBackup(file.path) is Result.Success)
        // Room's clearAllTables may not run on the main thread, hence the IO context.
        withContext(Dispatchers.IO) { db.clearAllTables() }
        val imported = backups.importBackup(file.path, BackupImportPlan())
        assertTrue(imported.toString(), imported is Result.Success)
        // single holds only if the import created exactly one provider row.
        val restored = db.column("SELECT id FROM providers").single()!!.toLong()
        sync(restored)
        assertEquals(0, backups.resolvePendingFavorites())
        backups.resolvePendingHistory()
        assertEquals(before, accounts())
        assertEquals(listOf("102"), favouriteStreams())
        assertEquals(listOf("101"), db.column("SELECT c.stream_id FROM playback_history h JOIN channels c ON c.id = h.content_id"))
    }

    @Test
    fun keepExistingSkipsTheProviderThatIsThereAndRestoresTheOther() = runBlocking {
        val mine = providerWithAFavourite("Stand-in TV")
        val other = AppHost.addProvider("Second", standIn.base)
        // Second's credentials are changed before export, so the backup holds this version of it.
        db.openHelper.writableDatabase.execSQL("UPDATE providers SET username = 'lapsed', password = 'lapsed' WHERE id = $other")
        backups.exportBackup(file.path)
        // Second is deleted and the first provider renamed, so the import finds one provider it
        // still matches and one it lacks.
        providers.deleteProvider(other)
        db.openHelper.writableDatabase.execSQL("UPDATE providers SET name = 'Mine' WHERE id = $mine")
        val result = backups.importBackup(file.path, BackupImportPlan(strategy = ConflictStrategy.KEEP_EXISTING))
        assertTrue(result.toString(), (result as Result.Success).data.startsWith("1 of 2 providers already there"))
        // The first provider keeps its local name Mine, so KEEP_EXISTING did not overwrite it.
        assertEquals(listOf("Mine", "Second"), db.column("SELECT name FROM providers ORDER BY name"))
        assertEquals(listOf("102"), favouriteStreams())
    }

    @Test
    fun backingUpToDriveWhileSignedOutSaysToSignInFirst() = runBlocking {
        val drive = AppHost.component.pagingProvider.get() as DriveBackupSyncManager
        val state = MutableStateFlow(EpgState())
        // PullDriveBackup runs in the test's coroutine scope and reports through the state flow.
        PullDriveBackup(AppDependencies(drive, BackupRestoreAdapter(backups), providers, state))(this)
        assertEquals("Sign in to Google Drive first", state.value.errorMessage)
        // Export to Drive refuses with the drive_not_signed_in error code.
        assertEquals(Result.Error("drive_not_signed_in"), DriveBackupExport(drive)(this))
    }

    // The settings screen's sign-in state, as MainViewModel follows it, lets a signed-in pull go on to Drive.
    @Test
    fun restoringFromDriveWhileSignedInGoesOnToTheDrive() = runBlocking {
        val drive = AppHost.component.pagingProvider.get() as DriveBackupSyncManager
        val state = MutableStateFlow(EpgState())
        val dependencies = AppDependencies(drive, BackupRestoreAdapter(backups), providers, state)
        drive.authState.value = DriveSignInState("viewer@example.com")
        // runBlocking waits for its children, so the collector runs in its own job and is
        // cancelled in finally before the test returns.
        val signIn = launch { SettingsFlowCollector(dependencies)(this) }
        try {
            // Waits until the collector has copied the sign-in state into state, so the pull sees
            // it.
            state.first { it.driveAuthState != null }
            PullDriveBackup(dependencies)(this)
            // The message differs from the signed-out one, so the pull went past the sign-in
            // check, and isDriveSyncing is false afterwards.
            assertEquals("Drive pull failed: drive_not_signed_in", state.value.errorMessage)
            assertEquals(false, state.value.isDriveSyncing)
        } finally {
            signIn.cancel()
            // Reset in finally, so a failed assertion still leaves authState signed out.
            drive.authState.value = null
        }
    }

    @Test
    fun sectionsLeftOutAreNotImportedAndABrokenFileSaysSo() = runBlocking {
        providerWithAFavourite("Stand-in TV")
        backups.exportBackup(file.path)
        withContext(Dispatchers.IO) { db.clearAllTables() }
        // With all three sections off, the import succeeds but restores nothing, and its message
        // lists what was left out.
        val result = backups.importBackup(file.path, BackupImportPlan(importProviders = false, importLibrary = false, importHistory = false))
        assertTrue(result.toString(), (result as Result.Success).data.endsWith("Left out: Providers, Saved Library, Playback History"))
        assertEquals(0, db.count("SELECT COUNT(*) FROM providers"))

        file.writeText("{ not a backup")
        // preview returns the failure as a value for content that cannot be read as a backup.
        assertEquals(ImportFailure("This file is not an EvvoNia backup"), backups.preview(ImportRequest(file.path)))
        val state = MutableStateFlow(EpgState())
        // importSource goes through EpgRepository and puts the same failure, prefixed with Import
        // failed, in settingsMessage.
        importSource(EpgRepository(BackupAdapter(backups), BackupRestoreAdapter(backups), state), file.path)
        assertEquals("Import failed: This file is not an EvvoNia backup", state.value.settingsMessage)
    }
}
