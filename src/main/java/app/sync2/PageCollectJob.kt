/*
 * Buffers each incoming item and counts it, and once the buffer reaches the configured batch size
 * hands the buffer and all shared state to CatalogSyncer.flushBatch. Timestamps, last batch key
 * and flushed or failed counts sit in Ref boxes, so anything flushBatch writes to them is seen by
 * whoever built this job.
 */
package app.sync2

import com.evvonia.domain.model.Provider

class PageCollectJob(
    private val collected: ArrayList<Any?>,
    private val counter: kotlin.jvm.internal.Ref.IntRef,
    private val config: app.sync2.PlaylistConfig,
    private val firstTimestamp: kotlin.jvm.internal.Ref.LongRef,
    private val lastTimestamp: kotlin.jvm.internal.Ref.LongRef,
    private val lastBatchKey: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    private val flushedCount: kotlin.jvm.internal.Ref.IntRef,
    private val failedCount: kotlin.jvm.internal.Ref.IntRef,
    private val syncer: app.sync2.CatalogSyncer,
    private val onBatch: suspend (Any?) -> Unit,
    private val provider: Provider,
    private val idSet: HashSet<String>,
    private val state: app.sync2.SyncState
) {

    suspend operator fun invoke(item: Any?) {
    collected.add(item)
            // The counter grows with every item and is never reset here.
            counter.element++
            
            // Flush once the batch is full
            if (collected.size >= config.batchSize) {
                // With batchSize 50, the 50th item is the first to trigger a flush; nothing here
                // clears the buffer, so later flushes depend on what flushBatch does with it. A
                // batchSize of 0 or less flushes on every item.
                CatalogSyncer.flushBatch(
                    collected,
                    firstTimestamp,
                    lastTimestamp,
                    lastBatchKey,
                    flushedCount,
                    failedCount,
                    syncer,
                    onBatch,
                    provider,
                    idSet,
                    state
                )
            }
    }
}
