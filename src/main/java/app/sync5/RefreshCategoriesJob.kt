/*
 * Stores the categories flag by passing CategoriesFlagUpdate with the given value to
 * AppHelpers.edit on the data store for the view model's preferences context.
 */
package app.sync5

import app.library.flow.CategoriesFlagUpdate
import app.library.flow.RepositoryScope
import app.support.AppHelpers

internal class RefreshCategoriesJob(
    private val viewModel: MainViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        val repository = viewModel.preferencesRepository
        AppHelpers.edit(RepositoryScope.dataStore(repository.context), CategoriesFlagUpdate(enabled))
    }
}
