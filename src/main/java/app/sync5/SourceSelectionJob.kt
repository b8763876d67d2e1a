/*
 * Hands IntSettingAction(position) to AppHelpers.runInBackground, using the repository scope
 * looked up from the preferences repository's context.
 */
package app.sync5

import app.library.flow.IntSettingAction
import app.library.flow.RepositoryScope
import app.support.AppHelpers

internal class SourceSelectionJob(
    private val viewModel: MainViewModel,
    private val position: Int,
) {
    suspend operator fun invoke() {
        AppHelpers.runInBackground(RepositoryScope.scopeFor(viewModel.preferencesRepository.context), IntSettingAction(position))
    }
}
