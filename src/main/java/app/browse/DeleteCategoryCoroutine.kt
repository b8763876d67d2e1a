/*
 * Deletes a favorite group, then closes the delete dialog, clears the pending group and reports
 * the deletion.
 */
package app.browse

import com.evvonia.domain.model.Category
import kotlinx.coroutines.flow.update

suspend fun MoviesViewModel.deleteCategory(category: Category) {
    // the store takes the category id negated
    favoriteRepository.deleteFavoriteCategory(-category.id)
    state.update {
        it.copy(
            statusMessage = "Deleted group ${category.name}",
            showDeleteGroupDialog = false,
            groupToDelete = null
        )
    }
}
