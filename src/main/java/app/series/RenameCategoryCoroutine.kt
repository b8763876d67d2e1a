/*
 * Renames a custom group in the favorite store using the negated category id, then posts a
 * confirmation and closes and clears the rename dialog and its text.
 */
package app.series

import com.evvonia.domain.model.Category

import kotlinx.coroutines.flow.update

suspend fun renameCategory(
    viewModel: LibraryViewModel,
    category: Category,
    newName: String
) {
    viewModel.favoriteStore.renameGroup(-category.id, newName)
    viewModel.uiState.update {
        it.copy(
            categoryRenameMessage = "Renamed group to $newName",
            isRenameDialogVisible = false,
            categoryToRename = null,
            renameText = null
        )
    }
}
