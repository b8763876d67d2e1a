/*
 * Saves the sort mode for one provider and content type in the preferences data store. For
 * provider 7 the key is category_sort_7_ followed by the content type's enum name, and each save
 * replaces the earlier value under that key.
 */
package app.sync5

import app.library.flow.CategorySortModeUpdate
import app.library.flow.RepositoryScope
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.evvonia.domain.model.CategorySortMode
import com.evvonia.domain.model.ContentType

internal class SaveCategorySortModeJob(
    private val viewModel: MainViewModel,
    private val providerId: Long,
    private val contentType: ContentType,
    private val sortMode: CategorySortMode,
) {
    suspend operator fun invoke() {
        val repository = viewModel.preferencesRepository
        // One preference entry per provider and content type.
        val key = stringPreferencesKey("category_sort_" + providerId + "_" + contentType.name)
        // The DataStore edit applies CategorySortModeUpdate as one atomic read-modify-write.
        RepositoryScope.dataStore(repository.context).edit(CategorySortModeUpdate(key, sortMode))
    }
}
