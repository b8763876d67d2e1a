/*
 * Watches providers through ProviderFlow. Each new provider cancels the previous one's
 * SeriesLoader case 0 and restarts it, and collectLatest hands its output to
 * SeriesContentCollector, dropping stale work.
 */
package app.series

import app.providers.ProviderFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transformLatest

internal class ProviderSyncer(private val viewModel: SeriesViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val result = ProviderFlow(viewModel.providerRepository.observeProviders(), 1)
            .transformLatest<Any?, Any?> { provider -> SeriesLoader(viewModel, 0)(this, provider) }
        result.collectLatest(SeriesContentCollector(viewModel, null))
    }
}
