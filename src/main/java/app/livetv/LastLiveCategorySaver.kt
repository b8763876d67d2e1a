/*
 * Saves the chosen category as the last live category in the background, but only when no default
 * category is stored.
 */
package app.livetv

import app.library.flow.scopeFor
import app.support.AppHelpers
import com.evvonia.domain.model.Category
import com.google.android.gms.internal.auth.j_2
import kotlinx.coroutines.flow.first

/** Persists the last live category selection unless [hasDefaultCategory] is set. */
class LastLiveCategorySaver(
    private val owner: LiveTvViewModel,
    private val categoryId: Long?,
    private val category: Category
) {
    suspend operator fun invoke() {
        // Only the first value of the default flag is read, so later changes to it do not start
        // another save.
        if (!owner.preferencesRepository.hasDefaultCategory.first()) {
            val id = category.id
            // categoryId must be non-null, or this throws NullPointerException before anything is
            // saved; the stored id still comes from category.id.
            val key = j_2.B("last_live_category_id_${categoryId!!}")
            val context = owner.preferencesRepository.context
            AppHelpers.runInBackground(scopeFor(context)) {
                owner.preferencesRepository.saveLastLiveCategory(id, key)
            }
        }
    }
}
