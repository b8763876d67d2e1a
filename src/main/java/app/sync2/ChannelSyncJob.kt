/*
 * Passes the stored time range and tag to the store's category change step, with the flag true
 * only when variant is 0.
 */
package app.sync2

class ChannelSyncJob(
    private val store: app.sync2.SyncCatalogStore,
    private val startTime: Long,
    private val endTime: Long,
    private val tag: String,
    private val variant: Int
) {

    suspend operator fun invoke() {
    store.applyCategoryChanges(
                startTime,
                endTime,
                tag,
                variant == 0
            )
    }
}
