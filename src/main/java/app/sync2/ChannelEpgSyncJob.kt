/*
 * Relabels each program from one channel's guide request onto that channel and provider, then adds
 * it as an entity to a shared batch. The batch is flushed through CatalogSource.flushProgramBatch
 * at 500 entries. A shared counter and a set of foreign channel IDs let emit abort when the
 * response looks bulk-shaped.
 */
package app.sync2

import app.mapper.toEntity
import com.evvonia.data.local.entity.ProgramEntity
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Provider
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashSet

/**
 * A [FlowCollector] that buffers per-channel programs for batch processing.
 * Handles the Stalker portal specific logic of remapping channel IDs and
 * detecting bulk-shaped EPG responses.
 */
class ChannelEpgSyncJob(
    val channel: StalkerGuideRequest,
    val missingChannelIds: HashSet<String>,
    val batch: ArrayList<ProgramEntity>,
    val provider: Provider,
    val requestCounter: Ref.IntRef,
    val syncService: CatalogSource,
    val ownerRef: Ref.IntRef,
    val touchedIds: LinkedHashSet<String>,
) : FlowCollector<Program> {

    override suspend fun emit(program: Program) {
        // A program whose end is at or before its start is dropped before it is counted.
        if (program.endTime <= program.startTime) return
        if (program.channelId != channel.channelKey) {
            // The set keeps one entry per foreign ID, so repeats of the same foreign ID are
            // tolerated, but a second distinct one trips the check below.
            missingChannelIds += program.channelId
        }
        batch += program.copy(channelId = channel.channelKey, providerId = provider.id).toEntity()
        requestCounter.element += 1
        // The check runs after the append, so the offending program is already in the batch when
        // the exception is thrown.
        if (
            requestCounter.element >= 5000 ||
            missingChannelIds.size > 1
        ) {
            throw SyncRuntimeException(
                "Stalker portal returned bulk-shaped EPG for per-channel request (${channel.channelName})",
            )
        }
        if (batch.size >= 500) {
            CatalogSource.flushProgramBatch(batch, syncService, ownerRef, touchedIds, provider)
        }
    }
}
