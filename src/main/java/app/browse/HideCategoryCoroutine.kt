/*
 * Hides a movie category for the provider that is found, then reports it.
 */
package app.browse

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.flow.update

suspend fun MoviesViewModel.hideCategory(category: Category) {
    // Without a provider, nothing changes.
    val providerId = CoroutineUtil.findProvider(apiRepository.channelUpdater)?.id ?: return
    categoryRepository.setCategoryHidden(providerId, ContentType.MOVIE, category.id, true)
    // Hiding the open category clears the movie; other categories call resetSelection.
    if (state.value.categoryName == category.name) selectMovie(null) else resetSelection()
    state.update { it.copy(statusMessage = "Hidden category ${category.name}") }
}
