/*
 * Stores the sources flag by passing SourcesFlagUpdate with the given value to AppHelpers.edit on
 * the data store for the view model's preferences context.
 */
package app.sync5

import app.library.flow.RepositoryScope
import app.library.flow.SourcesFlagUpdate
import app.support.AppHelpers

internal class RefreshSourcesJob(
    private val viewModel: MainViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        val repository = viewModel.preferencesRepository
        AppHelpers.edit(RepositoryScope.dataStore(repository.context), SourcesFlagUpdate(enabled))
    }
}
