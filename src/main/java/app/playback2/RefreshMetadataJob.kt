/*
 * Resolves the guide source id and the timeout for one metadata refresh, then passes them with the
 * stored counts and optional limits to the view model's refreshMetadata.
 */
package app.playback2

import kotlinx.coroutines.CoroutineScope

class RefreshMetadataJob(
    private val viewModel: PlayerViewModel,
    private val seriesId: Long,
    private val minCount: Long,
    private val defaultTimeoutMs: Long,
    private val maxCount: Int?,
    private val timeoutMs: Int?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A missing guide source id is passed on as -1.
        val epgSourceId = viewModel.epgSourceId ?: -1L
        // A positive override wins over the default timeout.
        val timeoutMaxAcountBased = viewModel.timeoutOverrideMs?.takeIf { it > 0L } ?: defaultTimeoutMs
        viewModel.refreshMetadata(this.seriesId, this.minCount, epgSourceId, timeoutMaxAcountBased, maxCount, timeoutMs)
    }
}
