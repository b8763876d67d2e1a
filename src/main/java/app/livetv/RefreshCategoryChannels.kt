/*
 * Marks the given live-content category as not pinned for the profile, and does not reload any
 * channels itself.
 */
package app.livetv

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType

internal class RefreshCategoryChannels(
    private val profileId: Long,
    private val viewModel: LiveTvViewModel,
    private val category: Category,
) {
    suspend operator fun invoke() {
        viewModel.preferencesRepository.setCategoryPinned(profileId, ContentType.LIVE, category.id, false)
    }
}
