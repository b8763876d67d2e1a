/*
 * Deletes a custom group from the favorite store by negating the category id back, then posts a
 * confirmation message and closes and clears the delete dialog state.
 */
package app.series

import com.evvonia.domain.model.Category

import kotlinx.coroutines.flow.update

suspend fun deleteCategory(viewModel: LibraryViewModel, category: Category) {
    // Custom groups are stored as categories with negated ids
    val customGroupId = -category.id
    viewModel.favoriteStore.deleteGroup(customGroupId)
    viewModel.uiState.update {
        it.copy(
            categoryRenameMessage = "Deleted group ${category.name}",
            isDeleteDialogVisible = false,
            categoryToDelete = null
        )
    }
}
