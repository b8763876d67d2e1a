/*
 * Hands runInBackground a scope built from the preferences repository's context, together with a
 * SetFlagFlow carrying enabled.
 */
package app.guide

import app.library.flow.RepositoryScope
import app.library.flow.SetFlagFlow
import app.support.runInBackground

internal suspend fun flagUpdateCoroutine(
    viewModel: GuideViewModel,
    enabled: Boolean,
) {
    runInBackground(RepositoryScope.scope(viewModel.preferencesRepository.context), SetFlagFlow(enabled))
}
