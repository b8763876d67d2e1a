package app.playback2

import com.evvonia.domain.model.CombinedM3uProfileMember
import com.evvonia.domain.model.Favorite

/** Maps each emitted list according to [kind] and forwards the result to [collector]. */
class SelectionFlowCollector(
    val collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
    val viewModel: PlayerViewModel,
    val kind: Int,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Kind 0 keeps provider ids of enabled members; kinds 2 and others both go through
        // PlayerListMapper.
        when (kind) {
            0 -> collector.emit((value as List<CombinedM3uProfileMember>)
                .filter { it.enabled }.map { it.providerId } )
            1 -> {
                // Sorting happens before the provider filter, so the emitted content ids keep the
                // comparator's order.
                var favorites = (value as List<Favorite>).sortedWith(PlayerComparator(9))
                // Only keep favorites of the selected provider, if one is set
                val providerId = viewModel.favoritesProviderId
                // A null provider id emits every favorite.
                if (providerId != null) {
                    favorites = favorites.filter { it.providerId == providerId }
                }
                collector.emit(favorites.map { it.contentId })
            }
            2 -> collector.emit(PlayerListMapper.map(viewModel, value as List<Any?>))
            else -> collector.emit(PlayerListMapper.map(viewModel, value as List<Any?>))
        }
    }
}
