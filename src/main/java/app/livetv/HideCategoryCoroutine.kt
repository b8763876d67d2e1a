package app.livetv

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.flow.update

internal suspend fun hideCategoryCoroutine(viewModel: LiveTvViewModel, profileId: Long, category: Category) {
    val repository = viewModel.preferencesRepository
    repository.setCategoryPinned(
        profileId = profileId,
        contentType = ContentType.LIVE,
        categoryId = category.id,
        hidden = true
    )

    // If the hidden category was selected, switch to another one.
    val currentCategory = viewModel._state.value.selectedCategory
    // The categories in state still include the hidden one, so the fallback must skip it by id.
    // Every other path ends with no selection.
    if (currentCategory != null && currentCategory.id == category.id) {
        val nextCategory = viewModel._state.value.categories.firstOrNull { it.id != category.id }
        if (nextCategory != null) {
            viewModel.selectCategory(nextCategory)
        } else {
            viewModel.clearSelection()
        }
    } else {
        // Just clear selection if it was a different category or none selected
        viewModel.clearSelection()
    }

    // The confirmation message is sent through the error field of the state.
    viewModel._state.update { it.copy(error = "Hidden category '${category.name}'") }
}
