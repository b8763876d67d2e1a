/*
 * Keeps the custom category list in step with the providers. Each new provider list drops the
 * previous category subscription and filters the visible categories to providers whose outputJsonl
 * flag is set. Each resulting list goes to DetailStateUpdater case 1.
 */
package app.browse

import app.providers.ProviderListFlow
import com.evvonia.domain.model.Category
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

suspend fun MoviesViewModel.collectChannelFlow() {
    val customCategories = ProviderListFlow(apiRepository.channelUpdater(), 1).flatMapLatest { providers ->
        val movieProviderIds = providers.filter { provider -> provider.outputJsonl }.map { provider -> provider.id }
        // With no matching provider, an empty list is emitted, which clears any custom categories
        // already in the UI state.
        if (movieProviderIds.isEmpty()) {
            flowOf(emptyList<Category>())
        } else {
            contentRepository.observeVisibleCategories()
                .map { categories ->
                    categories.filter { category ->
                        category.providerId in movieProviderIds
                    }
                }
                .distinctUntilChanged()
        }
    }
    customCategories.collect(DetailStateUpdater(this, 1))
}
