/*
 * Hands runInBackground a scope built from the preferences repository's context, together with a
 * SetTimestampFlow carrying the given timestamp.
 */
package app.guide

import app.library.flow.RepositoryScope
import app.library.flow.SetTimestampFlow
import app.support.runInBackground

internal suspend fun timestampCoroutine(
    viewModel: GuideViewModel,
    timestamp: Long,
) {
    runInBackground(RepositoryScope.scope(viewModel.preferencesRepository.context), SetTimestampFlow(timestamp))
}
