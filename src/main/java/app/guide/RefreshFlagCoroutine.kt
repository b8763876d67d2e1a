/*
 * Hands runInBackground a scope built from the preferences repository's context, together with a
 * RefreshFlagFlow carrying enabled.
 */
package app.guide

import app.library.flow.RepositoryScope
import app.library.flow.RefreshFlagFlow
import app.support.runInBackground

internal suspend fun refreshFlagCoroutine(
    viewModel: GuideViewModel,
    enabled: Boolean,
) {
    runInBackground(RepositoryScope.scope(viewModel.preferencesRepository.context), RefreshFlagFlow(enabled))
}
