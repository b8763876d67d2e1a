/*
 * Hands runInBackground a scope built from the preferences repository's context, together with a
 * SetNameFlow built from source.name.
 */
package app.guide

import app.library.flow.RepositoryScope
import app.library.flow.SetNameFlow
import app.support.runInBackground

internal suspend fun submitNameCoroutine(
    viewModel: GuideViewModel,
    source: GuideDensity,
) {
    runInBackground(RepositoryScope.scope(viewModel.preferencesRepository.context), SetNameFlow(source.name))
}
