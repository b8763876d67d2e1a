/*
 * Stores one download for each DownloadStatus value, keyed by the status name. It checks lookup by
 * id, the full list, and the flow that counts unfinished downloads, including how that count drops
 * after a row is rewritten as COMPLETED.
 */
package com.evvonia.data.local

import com.evvonia.app.di.DatabaseModule
import com.evvonia.data.local.entity.DownloadEntity
import com.evvonia.domain.model.DownloadContentType
import com.evvonia.domain.model.DownloadFailureKind
import com.evvonia.domain.model.DownloadStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadDaoTest {
    private val db by lazy { freshDatabase() }
    private val dao by lazy { DatabaseModule.provideDownloadDao(db) }

    @After fun close() = db.close()

    /**
     * Only FAILED gets a NETWORK failure kind, so the row read back by id is checked field by
     * field against a non-default value.
     */
    private fun download(id: String, status: DownloadStatus) = DownloadEntity(
        id = id, providerId = 1, contentType = DownloadContentType.SERIES_EPISODE, contentId = 9, contentName = "n",
        streamUrl = "u", status = status, totalBytes = 100, seasonNumber = 2, episodeNumber = 3,
        failureKind = if (status == DownloadStatus.FAILED) DownloadFailureKind.NETWORK else DownloadFailureKind.NONE,
    )

    @Test
    fun downloadsAreReadBackByIdAndTheUnfinishedOnesCounted() = runBlocking {
        DownloadStatus.entries.forEach { dao.insertDownload(download(it.name, it)) }

        assertEquals(download("FAILED", DownloadStatus.FAILED), dao.getDownloadById("FAILED"))
        assertEquals(DownloadStatus.entries.size, dao.getDownloads().size)
        // Three statuses count as unfinished. Turning PAUSED into COMPLETED takes the count to 2,
        // so PAUSED is one of the three.
        assertEquals(3, dao.countNonFinished().first())

        dao.update(download("PAUSED", DownloadStatus.COMPLETED))
        assertEquals(2, dao.countNonFinished().first())
    }
}
