package app.download

import androidx.work.WorkInfo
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

/** The downloads screen (route downloads) as the app joins it, from home's bar. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DownloadsScreenTest {
    private val standIn = ProviderStandIn()

    @After fun stop() = standIn.stop()

    @Test
    fun aFailedDownloadShowsTheNetworkTextAndGoesOnceTheDeleteIsConfirmed() {
        val providerId = AppHost.addProvider("Stand-in TV", standIn.base)
        assertEquals(WorkInfo.State.SUCCEEDED, runWork(ProviderSyncWorker::class.java, providerInput(providerId)).state)
        val dao = DatabaseModule.provideDownloadDao(AppHost.component.databaseProvider.get() as EvvoNiaDatabase)
        runBlocking {
            dao.insertDownload(
                DownloadEntity(
                    "d1", providerId, DownloadContentType.MOVIE, 1003L, "Paper Moons", standIn.base + "/movie/demo/demo/1003.mp4",
                    status = DownloadStatus.FAILED, bytesWritten = 1024L, totalBytes = 4096L, createdAt = 1L,
                    failureKind = DownloadFailureKind.NETWORK, failureReason = "unexpected end of stream",
                ),
            )
        }
        val view = AppHost.launch().get().window.decorView
        AppHost.awaitTexts(view, 60_000L) { "3 movies" in it }

        AppHost.click(view, "Downloads")
        val texts = AppHost.awaitTexts(view) { "Network error" in it }
        assertEquals(
            listOf("Failed", "Failed", "Network error", "unexpected end of stream", "Resume", "Restart", "Delete"),
            texts.dropWhile { it != "Change folder" }.drop(1),
        )
        AppHost.click(view, "Delete")
        AppHost.awaitTexts(view) { "Delete download?" in it }
        AppHost.click(view, "Delete")
        AppHost.awaitTexts(view) { "No downloads" in it }
        assertEquals(null, runBlocking { dao.getDownloadById("d1") })
    }
}
