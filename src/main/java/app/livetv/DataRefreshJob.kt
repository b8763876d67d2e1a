package app.livetv

import app.library.flow.scopeFor
import app.support.AppHelpers

/** Runs the refresh edit on the preferences store. */
class DataRefreshJob(
    private val owner: LiveTvViewModel
) {
    suspend operator fun invoke() {
        val context = owner.preferencesRepository.context
        // The refresh runs in the scope for the preferences context, not in this call's scope.
        AppHelpers.runInBackground(scopeFor(context)) {
            owner.refreshData()
        }
    }
}
