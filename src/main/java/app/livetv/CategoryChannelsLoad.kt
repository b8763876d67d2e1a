/*
 * Loads the channels of one category, from favorites when the category is virtual or else from the
 * repository's first emission, and shows them as the selected category.
 */
package app.livetv

import com.evvonia.domain.model.Category
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/** Load and apply channels for a selected category. */
class CategoryChannelsLoad(
    private val owner: LiveTvViewModel,
    private val category: Category
) {
    suspend operator fun invoke() {
        val list = if (category.isVirtual) owner.loadFavoriteChannels(category)
            else owner.channelRepository.getChannelsForCategory(category.id).first()
        // Selection, list and visibility change in one state update.
        owner.state.update { it.copy(selectedCategory = category, channels = list, showChannels = true) }
    }
}
