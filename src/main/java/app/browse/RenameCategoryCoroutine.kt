/*
 * Renames a favorite group, then closes the rename dialog, clears its pending group and name, and
 * reports the new name.
 */
package app.browse

import com.evvonia.domain.model.Category
import kotlinx.coroutines.flow.update

suspend fun MoviesViewModel.renameCategory(category: Category, newName: String) {
    // the store takes the category id negated
    favoriteRepository.renameFavoriteCategory(-category.id, newName)
    state.update {
        it.copy(
            statusMessage = "Renamed group to $newName",
            showRenameGroupDialog = false,
            groupToRename = null,
            renameGroupName = null
        )
    }
}
