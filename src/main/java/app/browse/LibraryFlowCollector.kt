/*
 * Collects the owner's provider stream wrapped by ProvidersFlow kind 1 with collectLatest, so each
 * new emission cancels the ProvidersLoadAction still running for the previous one.
 */
package app.browse

import app.shared.ProvidersFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class LibraryFlowCollector(
    private val owner: MoviesViewModel,
) {

    suspend fun CoroutineScope.collectLibrary() {
        ProvidersFlow(owner.apiRepository.observeProviders(), 1)
            .collectLatest(ProvidersLoadAction(this, owner))
    }
}
