/*
 * Stamps each incoming program with this writer's provider id, converts it to an entity and
 * appends it to the caller-supplied list. The list is passed to flushProgramBatch once it grows
 * large.
 */
package app.sync

import app.data.mapper.toEntity
import com.evvonia.data.local.entity.ProgramEntity
import com.evvonia.domain.model.Program

class ProgramBatchWriter(
    private val batch: ArrayList<ProgramEntity>,
    private val providerId: Long,
    private val hydration: HydrationRepository
) {
    suspend fun write(program: Program) {
        val entity = program.copy(providerId = providerId).toEntity()
        batch.add(entity)
        // Flush once the batch holds 500 entities.
        if (batch.size >= 500) {
            flushProgramBatch(batch, hydration)
        }
    }

}
