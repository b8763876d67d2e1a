/*
 * Turns EPG rows into programme entities for one EPG source and writes them to the repository in
 * chunks of 500. The buffer list and the counter are passed in, so the caller sees both. Rows that
 * stay below the threshold remain in the shared list after the last add.
 */
package app.sync

import app.epg.EpgRow
import com.evvonia.data.local.entity.EpgProgrammeEntity
import kotlin.jvm.internal.Ref
import repository.XmltvEpgRepository

private class EpgProgrammeBatcher(
    private val programmes: ArrayList<EpgProgrammeEntity>,
    private val epgSourceId: Long,
    private val insertedCount: Ref.IntRef,
    private val database: XmltvEpgRepository,
) {
    suspend fun add(epgRow: EpgRow) {
        programmes.add(
            EpgProgrammeEntity(
                epgSourceId = epgSourceId,
                xmltvChannelId = epgRow.id,
                startTime = epgRow.startTime,
                endTime = epgRow.endTime,
                title = epgRow.title,
                description = epgRow.description,
                subtitle = epgRow.subtitle,
                image = epgRow.image,
                icon = epgRow.icon,
                rating = epgRow.rating,
                category = epgRow.category,
                language = epgRow.language,
            )
        )
        // This counts rows as they are buffered, not as they are written, so it runs ahead of the
        // stored total until the next flush.
        insertedCount.element++
        if (programmes.size >= 500) {
            // The batch is a copy, so clearing the buffer cannot empty the list being inserted. If
            // the insert throws, the clear is skipped and the rows stay buffered.
            val batch = programmes.toList()
            database.subscriptionRepository.bulkInsertEpgProgrammes(batch)
            programmes.clear()
        }
    }
}
