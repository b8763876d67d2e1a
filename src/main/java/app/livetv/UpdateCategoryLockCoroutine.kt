/*
 * Toggles a category's user lock through the sync manager and reports the outcome as a message in
 * the view model's error field.
 */
package app.livetv

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.update

internal suspend fun updateCategoryLockCoroutine(viewModel: LiveTvViewModel, profileId: Long, category: Category) {
    // Flips the current flag, so an unprotected category is sent locked=true and, on success,
    // produces "Locked 'name'".
    val newLocked = !category.isUserProtected
    val res = viewModel.syncManager.setCategoryLocked(
        profileId = profileId,
        categoryId = category.id,
        type = category.type,
        locked = newLocked
    )

    when (res) {
        is Result.Success -> {
            val message = if (newLocked) "Locked '${category.name}'" else "Unlocked '${category.name}'"
            viewModel._state.update { it.copy(error = message) }
        }
        is Result.Error -> {
            viewModel._state.update { it.copy(error = "Failed to update category lock") }
        }
        // Loading leaves the state unchanged.
        Result.Loading -> {}
    }
}
