/*
 * Saves a category as the live TV default in the background and posts a message naming it to the
 * view model state.
 */
package app.livetv

import app.library.flow.scopeFor
import app.support.AppHelpers
import com.evvonia.domain.model.Category
import kotlinx.coroutines.flow.update

/** Sets the default category for live TV and reports a short message. */
class DefaultCategorySetter(
    private val owner: LiveTvViewModel,
    private val category: Category
) {
    suspend operator fun invoke() {
        // The scope for the background save is taken from the preferences context.
        val context = owner.preferencesRepository.context
        AppHelpers.runInBackground(scopeFor(context)) {
            owner.preferencesRepository.setDefaultCategory(category.id)
        }
        owner.state.update { it.copy(message = "Set '${category.name}' as default") }
    }
}
