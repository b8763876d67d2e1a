/*
 * Builds live channel lists for a combined category that draws on several providers.
 * resolveProfileMembers keeps only the bindings whose provider is an enabled member of the profile
 * and opens one channel flow per binding. Each flow is a category listing or, when there is a
 * query, a search. It restyles every channel as part of the combined category and merges all the
 * flows into one list. resolveQuery trims the query and routes it to the combined repository,
 * which decides between browsing and searching. Neither method keeps state; both push everything
 * into the given collector.
 */
package app.sync

import app.livetv.LiveTvViewModel
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.CombinedCategory
import com.evvonia.domain.model.CombinedCategoryBinding
import com.evvonia.domain.model.CombinedM3uProfile
import com.evvonia.domain.model.CombinedM3uProfileMember
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

private class CombinedCategoryResolver {
    suspend fun resolveProfileMembers(
        collector: FlowCollector<List<Channel>>,
        profile: CombinedM3uProfile?,
        category: CombinedCategory,
        query: String?,
        repository: CategoryRepository,
    ) {
        // The map is keyed by provider id, so only enabled members count. A null profile gives an
        // empty map, which matches no binding and leads to the empty-list fallback.
        val activeMembers = profile?.members.orEmpty()
            .filter(CombinedM3uProfileMember::enabled)
            .associateBy(CombinedM3uProfileMember::providerId)
        // combine waits until every binding flow has emitted. After that it re-emits the flattened
        // lists in binding order whenever any one of them changes. With no matching bindings,
        // flowOf(emptyList()) still gives collectors one empty result.
        val flow = category.bindings
            .filter { binding -> activeMembers.containsKey(binding.providerId) }
            .takeIf(List<CombinedCategoryBinding>::isNotEmpty)
            ?.map { binding ->
                val providerId = binding.providerId
                val categoryId = binding.categoryId
                // A null or blank query lists the whole category. Otherwise each binding is
                // searched with a cap of 300 rows, so two bindings can yield up to 600 channels.
                val categoryFlow = if (query.isNullOrBlank()) {
                    repository.channelRepository.withProvider(
                        repository.channelRepository.channelsForCategory(providerId, categoryId),
                        providerId,
                    )
                } else {
                    repository.channelRepository.withProvider(
                        repository.channelRepository.channelsForSearch(
                            providerId = providerId,
                            categoryId = categoryId,
                            query = query,
                            limit = 300,
                        ),
                        providerId,
                    )
                }
                // Every channel from one binding gets the same categoryId, taken from the hash of
                // the binding id, plus the binding's effective name. The stream URL is combined
                // with the tag "cm3u" and the provider id through SourceKeyUtil.
                categoryFlow.map { channels ->
                    channels.map { channel ->
                        channel.copy(
                            categoryId = binding.id.hashCode().toLong(),
                            categoryName = binding.effectiveCategoryName(),
                            providerId = providerId,
                            customName = channel.displayName,
                            streamUrl = SourceKeyUtil.compositeKey(channel.streamUrl, "cm3u", providerId),
                        )
                    }
                }
            }
            ?.let { flows -> combine(flows) { results -> results.toList().flatten() } }
            ?: flowOf(emptyList())
        collector.emitAll(flow)
    }

    suspend fun resolveQuery(
        collector: FlowCollector<List<Channel>>,
        query: String,
        category: CombinedCategory,
        profileId: Long,
        viewModel: LiveTvViewModel,
    ) {
        // Example: "  a " trims to "a", whose length is 1, so the result is an empty list. An
        // empty string browses with a null query. "ab" runs a search.
        val normalizedQuery = query.trim().toString()
        val flow = when {
            normalizedQuery.isBlank() -> viewModel.combinedM3uRepository.channelsForCombinedCategory(profileId, category, null)
            normalizedQuery.length < 2 -> flowOf(emptyList())
            else -> viewModel.combinedM3uRepository.channelsForCombinedCategory(profileId, category, normalizedQuery.trim())
        }
        collector.emitAll(flow)
    }
}
