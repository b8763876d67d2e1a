/*
 * Exercises the downloads screen through AppHost on a TV-sized Robolectric screen, and the
 * foreground download service by itself. The first test syncs a provider from ProviderStandIn and
 * seeds one failed and one completed row through the DAO. It then opens Downloads from home,
 * checks the rows' texts in order, deletes the failed row through its confirm dialog and opens the
 * finished one. The second test starts the service on a running row whose server never answers,
 * then replays the notification's Pause action. AppHost.awaitTexts polls until its predicate
 * holds.
 */
package app.download

import android.net.Uri
import android.view.View
import java.io.File
import org.junit.Assert.assertTrue
import androidx.work.WorkInfo
import com.evvonia.app.service.DownloadForegroundService
import java.net.ServerSocket
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.evvonia.app.AppHost
import com.evvonia.app.di.DatabaseModule
import com.evvonia.data.local.EvvoNiaDatabase
import com.evvonia.data.local.entity.DownloadEntity
import com.evvonia.data.remote.ProviderStandIn
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.providerInput
import com.evvonia.data.sync.runWork
import com.evvonia.domain.model.DownloadContentType
import com.evvonia.domain.model.DownloadFailureKind
import com.evvonia.domain.model.DownloadStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The downloads screen (route downloads) as the app joins it, from home's bar, and the download service's notification. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DownloadsScreenTest {
    /**
     * JUnit 4 builds a new test instance for each test, so each test gets its own server, and
     * stop() closes it after every test.
     */
    private val standIn = ProviderStandIn()

    @After fun stop() = standIn.stop()

    @Test
    fun aFailedDownloadShowsTheNetworkTextGoesAfterTheConfirmAndAFinishedOnePlays() {
        val providerId = AppHost.addProvider("Stand-in TV", standIn.base)
        // The sync has to succeed before launch, because home's "3 movies" wait below depends on
        // the synced catalogue.
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ProviderSyncWorker::class.java, providerInput(providerId)).state)
        val dao = DatabaseModule.provideDownloadDao(AppHost.component.databaseProvider.get() as EvvoNiaDatabase)
        // This row has createdAt 1 and the finished row has 0; the expected texts below list the
        // failed row first.
        runBlocking {
            dao.insertDownload(
                DownloadEntity(
                    "d1", providerId, DownloadContentType.MOVIE, 1003L, "Paper Moons", standIn.base + "/movie/demo/demo/1003.mp4",
                    status = DownloadStatus.FAILED, bytesWritten = 1024L, totalBytes = 4096L, createdAt = 1L,
                    failureKind = DownloadFailureKind.NETWORK, failureReason = "unexpected end of stream",
                ),
            )
        }
        // An earlier one, finished: choosing it plays the file.
        val file = File(AppHost.app.filesDir, "Northbound Express.mkv").apply { writeBytes(ByteArray(2048)) }
        runBlocking {
            dao.insertDownload(
                DownloadEntity(
                    "d0", providerId, DownloadContentType.MOVIE, 1002L, "Northbound Express", standIn.base + "/movie/demo/demo/1002.mkv",
                    status = DownloadStatus.COMPLETED, bytesWritten = 2048L, totalBytes = 2048L, createdAt = 0L,
                    outputUri = Uri.fromFile(file).toString(), outputDisplayPath = file.path,
                ),
            )
        }
        val view = AppHost.launch().get().window.decorView
        // The 60 s limit covers the first launch, and the movie count shows that home has loaded
        // before Downloads is clicked.
        AppHost.awaitTexts(view, 60_000L) { "3 movies" in it }

        AppHost.click(view, "Downloads")
        val texts = AppHost.awaitTexts(view) { "Network error" in it }
        // Only the texts after "Change folder" are compared. Each row's status appears twice; the
        // failed row adds its kind, its reason and three actions, and the completed row has only
        // Delete.
        assertEquals(
            listOf("Failed", "Failed", "Network error", "unexpected end of stream", "Resume", "Restart", "Delete", "Completed", "Completed", "Delete"),
            texts.dropWhile { it != "Change folder" }.drop(1),
        )
        // The first click opens the "Delete download?" confirm, and the second click, on the same
        // label, confirms it.
        AppHost.click(view, "Delete")
        AppHost.awaitTexts(view) { "Delete download?" in it }
        AppHost.click(view, "Delete")
        AppHost.awaitTexts(view) { "Network error" !in it }
        // The row must be gone from the database, not only from the list.
        assertEquals(null, runBlocking { dao.getDownloadById("d1") })

        // The player takes the screen's place.
        AppHost.click(view, "Completed")
        // The player is taken to have replaced the screen once the screen's "Change folder" text
        // is no longer present.
        val player = AppHost.awaitTexts(view, 60_000L) { "Change folder" !in it }
        assertTrue(player.toString(), "Change folder" !in player)
    }

    @Test
    fun theServiceNotificationOffersPauseAndCancelAndItsPauseButtonPausesTheDownload() {
        // A server that takes the connection and never answers: the transfer stays running.
        val silent = ServerSocket(0)
        val dao = DatabaseModule.provideDownloadDao(AppHost.component.databaseProvider.get() as EvvoNiaDatabase)
        // The row is seeded as DOWNLOADING with no byte counts, and its URL points at the silent
        // socket's port.
        runBlocking {
            dao.insertDownload(
                DownloadEntity("d2", 1L, DownloadContentType.MOVIE, 1003L, "Paper Moons", "http://127.0.0.1:${silent.localPort}/m.ts", status = DownloadStatus.DOWNLOADING, createdAt = 1L),
            )
        }
        // Flags 0 and start id 1; the Pause replay below is start id 2 on the same controller.
        val controller = Robolectric.buildService(DownloadForegroundService::class.java).create().startCommand(0, 1)
        val service = shadowOf(controller.get())
        // The bare View only hosts the polling; the predicate checks the foreground notification's
        // actions and ignores the texts.
        AppHost.awaitTexts(View(AppHost.app)) { service.lastForegroundNotification?.actions?.isNotEmpty() == true }
        val notification = service.lastForegroundNotification
        assertEquals(listOf("Pause", "Cancel"), notification.actions.map { it.title.toString() })

        // This delivers the Intent saved in the Pause action's PendingIntent to the same service
        // as a new start command, as a tap on the button would.
        controller.withIntent(shadowOf(notification.actions[0].actionIntent).savedIntent).startCommand(0, 2)
        // The pause has to reach the stored row, both as PAUSED status and as the pausedByUser
        // flag.
        AppHost.awaitTexts(View(AppHost.app)) { runBlocking { dao.getDownloadById("d2") }?.status == DownloadStatus.PAUSED }
        assertEquals(true, runBlocking { dao.getDownloadById("d2") }!!.pausedByUser)
        // The socket is closed last, so the connection stays open while the pause is checked.
        silent.close()
    }
}
