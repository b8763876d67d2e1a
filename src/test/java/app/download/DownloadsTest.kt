/*
 * Tests DownloadManager and DownloadsViewModel end to end on Robolectric. The cases are a movie
 * downloaded from its page over LibraryFixture, retries on a dropped stream, pause and resume with
 * an HTTP Range, and the free-space refusal. manager() builds a fresh DownloadManager over a test
 * component's DAO, settings and HTTP client, in a scope whose dispatcher ends every delay at once.
 * MediaServer serves one byte array from a local socket and records request counts and the last
 * Range header, and awaitRow polls the DAO row until a predicate holds. StatFs is shadowed, so
 * free-space readings come from the registered numbers.
 */
package app.download

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.browse.LibraryFixture
import app.browse.downloadMovieAction
import app.download.ui.DownloadsViewModel
import app.download.ui.showDownloadResult
import com.evvonia.app.di.DatabaseModule
import com.evvonia.app.service.DownloadForegroundService
import com.evvonia.data.local.entity.DownloadEntity
import com.evvonia.data.sync.SyncTestApp
import com.evvonia.data.sync.startTestComponent
import com.evvonia.domain.model.DownloadContentType
import com.evvonia.domain.model.DownloadFailureKind
import com.evvonia.domain.model.DownloadRequest
import com.evvonia.domain.model.DownloadStatus
import com.evvonia.domain.model.Result
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast

/** The download queue (binding 1) as the movie page and the downloads screen's ViewModel drive it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class DownloadsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    init {
        // Registers 1L shl 33 = 8 589 934 592 bytes free on "/" before any manager is built. The
        // refusal test registers a smaller figure on the app folder's own path.
        freeSpace("/", 1L shl 33)
    }

    @Test
    fun aMovieDownloadedFromItsPageEndsCompletedInTheAppFolderAndIsDeletedAfterTheConfirm() {
        val fixture = LibraryFixture()
        // The finally block closes the fixture even when an assertion fails.
        try {
            val page = fixture.movieDetail(fixture.movieId("Paper Moons"))
            fixture.waitUntil("the movie") { page.state.value.movie != null }
            val movie = page.state.value.movie!!
            // Runs the movie page's own download action. The toast and the service start it
            // triggers are the next two checks.
            runBlocking { downloadMovieAction(page, movie, context) }
            assertEquals("Download started", ShadowToast.getTextOfLatestToast())
            // This only checks that a start of DownloadForegroundService was requested.
            val service = shadowOf(fixture.graph.context as android.app.Application).nextStartedService
            assertEquals(DownloadForegroundService::class.java.name, service.component!!.className)

            val downloads = DownloadsViewModel(fixture.downloads, context)
            fixture.waitUntil("the download", { downloads.uiState.value }) { downloads.uiState.value.downloads.singleOrNull()?.status == DownloadStatus.COMPLETED }
            val item = downloads.uiState.value.downloads.single()
            val file = File(item.outputDisplayPath!!)
            // The file is named from the title plus the movie's container extension and sits in a
            // folder named EvvoNia.
            assertEquals("Paper Moons.${movie.containerExtension}", file.name)
            assertEquals("EvvoNia", file.parentFile!!.name)
            // The expected bytes are fetched again from the same URL through the graph's client,
            // so the comparison uses what is actually served.
            val served = fixture.graph.http.newCall(Request.Builder().url(movie.streamUrl).build()).execute().use { it.body.bytes() }
            assertArrayEquals(served, file.readBytes())
            assertEquals(served.size.toLong(), item.totalBytes)

            // requestDelete only records pendingDelete, the confirm dialog's subject. Only
            // confirmDelete removes the row and the file.
            downloads.requestDelete(item)
            assertEquals(item, downloads.uiState.value.pendingDelete)
            downloads.confirmDelete()
            fixture.waitUntil("the deletion", { downloads.uiState.value }) { downloads.uiState.value.downloads.isEmpty() }
            assertTrue(!file.exists())
            assertEquals("Download deleted", downloads.uiState.value.userMessage)
        } finally {
            fixture.close()
        }
    }

    @Test
    fun aBrokenStreamIsRetriedThreeTimesThenFailsWithTheNetworkReason() {
        // Each answer closes after at most 50 000 bytes of the body, short of its Content-Length,
        // so every attempt ends in "unexpected end of stream".
        val server = MediaServer(ByteArray(200_000) { it.toByte() }, breakAt = 50_000)
        val manager = manager()
        val id = enqueue(manager, server.url)
        val row = awaitRow(manager, id) { it.status == DownloadStatus.FAILED }
        assertEquals(DownloadFailureKind.NETWORK, row.failureKind)
        assertTrue(row.failureReason!!, row.failureReason!!.contains("unexpected end of stream"))
        // The first attempt and three retries after the backoff.
        assertEquals(DownloadManager.MAX_RETRIES + 1, row.retryCount)
        // Each attempt is a new connection, so the server's count matches the row's retry count
        // one to one.
        assertEquals(DownloadManager.MAX_RETRIES + 1, server.requests)
        server.stop()
    }

    @Test
    fun aPausedDownloadResumesWithARangeAndEndsWithTheWholeFile() = pauseAndResume(savedCountLag = 0L)

    // The app was killed after the file grew and before the count was saved.
    @Test
    fun aResumeAfterTheSavedCountFellBehindTheFileGoesOnFromTheFileEnd() = pauseAndResume(savedCountLag = 300_000L)

    /**
     * Pauses a transfer past 1 MB, sets its saved count [savedCountLag] bytes behind the file and
     * resumes it: the range starts at the file's end and the whole file arrives.
     */
    private fun pauseAndResume(savedCountLag: Long) {
        // (it * 7).toByte() makes neighbouring bytes differ, so a resume at a wrong offset would
        // fail the final comparison.
        val body = ByteArray(3_000_000) { (it * 7).toByte() }
        // Only the first answer stops at 1 500 000 bytes until hold opens; later answers send
        // everything from the requested offset.
        val server = MediaServer(body, holdAt = 1_500_000)
        val manager = manager()
        val id = enqueue(manager, server.url)
        // The first megabyte arrives while the answer is held, so the pause lands mid-transfer.
        awaitRow(manager, id) { it.bytesWritten >= 1_000_000 }
        runBlocking { manager.pauseDownload(id) }
        server.hold.countDown()
        // The row must be PAUSED with at least 2 000 000 bytes written, which is past the held
        // point, so the resume starts well into the body.
        val paused = awaitRow(manager, id) { it.status == DownloadStatus.PAUSED && it.bytesWritten >= 2_000_000 }
        assertTrue(paused.pausedByUser && paused.supportsResume)
        // With a lag of 300 000, a row paused at 2 100 000 bytes is saved as 1 800 000 while the
        // file still holds 2 100 000. The Range asserted below still uses the unlagged count.
        if (savedCountLag > 0) runBlocking { manager.dao.update(paused.copy(bytesWritten = paused.bytesWritten - savedCountLag)) }

        // Resumed as the downloads screen's Resume does.
        val downloads = DownloadsViewModel(manager, context)
        // The row is read through observeDownloads, the flow the screen lists from, not straight
        // from the DAO.
        runBlocking { downloads.showDownloadResult(manager.observeDownloads().first().single { it.id == id }) }
        assertEquals("Download resumed", downloads.uiState.value.userMessage)
        val done = awaitRow(manager, id) { it.status == DownloadStatus.COMPLETED }
        // The Range starts at the paused byte count, and the full body matching shows that the 206
        // answer was appended to the partial file.
        assertEquals("bytes=${paused.bytesWritten}-", server.lastRange)
        assertArrayEquals(body, File(done.outputDisplayPath!!).readBytes())
        server.stop()
    }

    @Test
    fun aDownloadIsRefusedWhileTheFolderHasLessThan200MiBFree() {
        val manager = manager()
        // 100L shl 20 = 104 857 600 bytes, which the message shows as "100.0 MB".
        freeSpace(File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "EvvoNia").path, 100L shl 20)
        // The refusal must come back as a Result.Error and leave no row behind.
        val result = runBlocking { manager.enqueue(request("http://127.0.0.1:9/none.ts")) }
        assertTrue(result.toString(), (result as Result.Error).message.contains("is full — only 100.0 MB left"))
        assertEquals(emptyList<DownloadEntity>(), runBlocking { manager.dao.getDownloads() })
    }

    private fun manager(): DownloadManager {
        val graph = startTestComponent().graph
        // SupervisorJob keeps one failed child from cancelling the scope, and NoDelay removes the
        // retry backoff.
        return DownloadManager(context, DatabaseModule.provideDownloadDao(graph.db), graph.settings, graph.http, graph.urlResolver, CoroutineScope(SupervisorJob() + NoDelay))
    }

    private fun request(url: String) = DownloadRequest(1L, DownloadContentType.MOVIE, 7L, "Test Movie", url, null, null, "ts", null)

    private fun enqueue(manager: DownloadManager, url: String): String =
        (runBlocking { manager.enqueue(request(url)) } as Result.Success).data.id

    /**
     * Polls every 20 ms for up to 30 s. The row must exist from the first read, or !! throws.
     */
    private fun awaitRow(manager: DownloadManager, id: String, done: (DownloadEntity) -> Boolean): DownloadEntity {
        val deadline = System.currentTimeMillis() + 30_000L
        while (true) {
            val row = runBlocking { manager.dao.getDownloadById(id) }!!
            if (done(row)) return row
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out: $row")
            Thread.sleep(20)
        }
    }

    private fun freeSpace(path: String, bytes: Long) {
        // Integer division drops any remainder smaller than one block. The same count is
        // registered as total, free and available blocks.
        val blocks = (bytes / ShadowStatFs.BLOCK_SIZE).toInt()
        ShadowStatFs.registerStats(path, blocks, blocks, blocks)
    }

    /** The retry backoff takes no time here: delays end at once, the work runs on the IO threads. */
    @OptIn(InternalCoroutinesApi::class)
    private object NoDelay : CoroutineDispatcher(), Delay {
        /**
         * Every block is handed on to Dispatchers.IO unchanged.
         */
        override fun dispatch(context: CoroutineContext, block: Runnable) = Dispatchers.IO.dispatch(context, block)

        /**
         * Whatever timeMillis is, the continuation is resumed at once, through dispatch rather
         * than inline in the caller.
         */
        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) =
            dispatch(continuation.context, Runnable { continuation.resumeWith(kotlin.Result.success(Unit)) })
    }

    /**
     * One file over plain HTTP/1.1 that takes a "Range: bytes=N-": the first answer stops at
     * [holdAt] until [hold] opens; with [breakAt], every answer promises the whole file and the
     * connection drops after that many bytes.
     */
    private class MediaServer(val body: ByteArray, val breakAt: Int? = null, val holdAt: Int? = null) {
        /**
         * Port 0 takes any free port, and url is built from the one chosen.
         */
        private val socket = ServerSocket(0)
        val url = "http://127.0.0.1:${socket.localPort}/movie.ts"
        val hold = CountDownLatch(1)
        @Volatile var requests = 0
        @Volatile var lastRange: String? = null

        init {
            Thread {
                while (!socket.isClosed) {
                    // accept() throws once stop() closes the socket, which ends the loop.
                    val client = runCatching { socket.accept() }.getOrNull() ?: break
                    // A client that stops reading (paused) ends its answer early.
                    runCatching { client.use {
                        // Reads header lines up to the blank line that ends them; the request is
                        // expected to have no body.
                        val head = it.getInputStream().bufferedReader().lineSequence().takeWhile { line -> line.isNotEmpty() }.toList()
                        val range = head.firstOrNull { line -> line.startsWith("Range:", ignoreCase = true) }?.substringAfter(':')?.trim()
                        requests++
                        lastRange = range
                        // "bytes=2100000-" gives from = 2 100 000. No Range header, or a Range of
                        // 0, gives 0 and a 200 answer with the whole file.
                        val from = range?.removePrefix("bytes=")?.substringBefore('-')?.toInt() ?: 0
                        val status = if (from > 0) "206 Partial Content\r\nContent-Range: bytes $from-${body.size - 1}/${body.size}" else "200 OK"
                        val out = it.getOutputStream()
                        // Content-Length is what remains from `from`, e.g. 3 000 000 − 2 100 000 =
                        // 900 000 for that resume.
                        out.write("HTTP/1.1 $status\r\nContent-Type: video/mp2t\r\nAccept-Ranges: bytes\r\nContent-Length: ${body.size - from}\r\nConnection: close\r\n\r\n".toByteArray())
                        // breakAt is counted from the start of the file, not from `from`.
                        val end = breakAt ?: body.size
                        // requests already counts this answer, so only the very first connection
                        // is held.
                        if (holdAt != null && requests == 1) {
                            out.write(body, from, holdAt - from)
                            out.flush()
                            // This blocks the server's only thread, so no other connection is
                            // accepted until hold opens.
                            hold.await()
                            out.write(body, holdAt, body.size - holdAt)
                        } else {
                            out.write(body, from, end - from)
                        }
                        out.flush()
                    } }
                }
            }.apply { isDaemon = true }.start()
        }

        fun stop() = socket.close()
    }
}
