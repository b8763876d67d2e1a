/*
 * Maps each program through channelMap onto a provider channel and records that channel in
 * mappedChannelIds. It appends the entity to the shared batch, which is flushed through
 * CatalogSource.flushProgramBatch whenever it holds 500 or more.
 */
package app.sync2

import app.mapper.toEntity
import com.evvonia.data.local.entity.ProgramEntity
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Provider
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import java.util.LinkedHashSet

/**
 * A [FlowCollector] that maps each program onto its provider channel and
 * flushes the batch to the database once it reaches 500 entries.
 */
class ProgramBatchCollector(
    val channelMap: Map<String, String>,
    val mappedChannelIds: LinkedHashSet<String>,
    val batch: ArrayList<ProgramEntity>,
    val provider: Provider,
    val syncService: CatalogSource,
    val sharedRef: Ref.IntRef,
    val touchedIds: LinkedHashSet<String>,
) : FlowCollector<Program> {

    override suspend fun emit(program: Program) {
        // Programs whose source channel has no mapping are skipped silently and leave no trace in
        // mappedChannelIds.
        val channel = channelMap[program.channelId] ?: return
        if (program.endTime <= program.startTime) return
        // The channel is recorded even when another program already added it; the set keeps it
        // once.
        mappedChannelIds += channel
        val entity =
            program.copy(channelId = channel, providerId = provider.id).toEntity()
        batch += entity
        if (batch.size >= 500) {
            CatalogSource.flushProgramBatch(batch, syncService, sharedRef, touchedIds, provider)
        }
    }
}
