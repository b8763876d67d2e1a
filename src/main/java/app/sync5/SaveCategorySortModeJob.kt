package app.sync5

import app.library.flow.CategorySortModeUpdate
import app.library.flow.RepositoryScope
import app.support.AppHelpers
import com.evvonia.domain.model.CategorySortMode
import com.evvonia.domain.model.ContentType

internal class SaveCategorySortModeJob(
    private val viewModel: MainViewModel,
    private val providerId: Long,
    private val contentType: ContentType,
    private val sortMode: CategorySortMode,
) {
    /**
     * Provider 7 gives key text "category_sort_7_" plus contentType.name; changing that format
     * loses modes saved earlier.
     */
    suspend operator fun invoke() {
        val repository = viewModel.preferencesRepository
        // One preference entry per provider and content type.
        val key = com.google.android.gms.internal.auth.j_2.N("category_sort_" + providerId + "_" + contentType.name)
        AppHelpers.edit(RepositoryScope.dataStore(repository.context), CategorySortModeUpdate(key, sortMode))
    }
}
