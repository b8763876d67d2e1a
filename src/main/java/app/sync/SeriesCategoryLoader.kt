/*
 * Sends lists of one provider's series categories, each with its series count, into a producer
 * channel. For Stalker portal providers, hidden categories are removed first. If nothing is left,
 * one empty list is sent and the loader stops. For Xtream Codes and Stalker providers, each
 * category is refreshed in its own IO coroutine on the producer scope while the counts are being
 * combined.
 */
package app.sync

import com.evvonia.data.local.entity.CategoryEntity
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.ProviderType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SeriesCategoryLoader(
    private val repository: SeriesRepository,
    private val providerId: Long,
    private val categories: List<CategoryEntity>,
    private val sortOrder: Int,
) {
    suspend operator fun invoke(
        scope: ProducerScope<List<ChannelCategoryResult>>,
    ) {
        // When the provider is not found, categories are neither filtered nor refreshed, but their
        // counts are still sent.
        val provider = repository.databaseQueries.selectById(providerId)
        val filtered = if (provider != null && provider.type == ProviderType.STALKER_PORTAL) {
            val stalkerRepository = repository.stalkerLoader(providerId, provider)
            categories.filterNot { stalkerRepository.isHidden(it.categoryId, ContentType.SERIES) }
        } else {
            categories
        }
        if (filtered.isEmpty()) {
            scope.send(emptyList())
            return
        }
        if (provider != null &&
            (provider.type == ProviderType.XTREAM_CODES || provider.type == ProviderType.STALKER_PORTAL)
        ) {
            filtered.forEach { cat -> scope.launch(Dispatchers.IO) { repository.refreshCategory(providerId, cat) } }
        }
        // combine sends nothing until every category's count flow has emitted once. After that,
        // any change to a count sends the whole list again, in input order.
        combine(filtered.map { cat ->
            repository.counterfeitTracker.countSeriesInCategory(providerId, cat.categoryId)
                .map { count -> ChannelCategoryResult(count, sortOrder, cat) }
        }) { results -> results.toList() }
            .collect { scope.send(it) }
    }
}
