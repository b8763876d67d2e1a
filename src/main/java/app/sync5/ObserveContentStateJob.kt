/*
 * Combines the repository's settings, hidden categories and sort modes into one flow with
 * TripleCombineContinuation, so it re-emits when any of the three changes. The flow is passed
 * through o8.p_2.n and collected by a CollectorSource bound to the holder and scope.
 */
package app.sync5

import app.download.CollectorSource
import app.library.flow.PreferencesRepository as UserSettingsRepository
import app.state.ContentStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

internal class ObserveContentStateJob(
    private val repository: UserSettingsRepository,
    private val holder: ContentStateHolder,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke() {
        o8.p_2.n(
            combine(
                repository.settings,
                repository.hiddenCategories,
                repository.sortModes,
                TripleCombineContinuation(4)
            )
        ).collect(CollectorSource(22, holder, scope))
    }
}
