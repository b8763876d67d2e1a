package app.livetv

import app.library.flow.scopeFor
import app.support.AppHelpers

/** Runs the sync edit on the preferences store. */
class DataSyncJob(
    private val owner: LiveTvViewModel
) {
    suspend operator fun invoke() {
        val context = owner.preferencesRepository.context
        // The sync runs in the scope for the preferences context, not in this call's scope.
        AppHelpers.runInBackground(scopeFor(context)) {
            owner.syncData()
        }
    }
}
