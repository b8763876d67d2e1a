package app.series

import repository.ProviderRepository
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

// Hides the category for the current provider, then clears the selection if it was the
// selected category (otherwise refreshes) and shows a confirmation message.
class CategoryHideCoroutine(
    private val viewModel: SeriesViewModel,
    private val category: Category,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing happens when no provider is current: nothing is hidden and no message is shown.
        val provider = (viewModel.providerRepo as ProviderRepository).currentProvider().first() ?: return
        viewModel.categoryRepo.setCategoryHidden(provider.id, ContentType.SERIES, category.id, isHidden = true)
        // Matches by name, not id. A match clears the selection; any other case refreshes instead.
        if (viewModel.uiState.value.selectedCategoryName == category.name) viewModel.selectCategory(null) else viewModel.refresh()
        viewModel.uiState.update { it.copy(toastMessage = "Hidden category ${category.name}") }
    }
}
