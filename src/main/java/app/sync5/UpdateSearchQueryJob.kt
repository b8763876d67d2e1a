/*
 * Applies an incoming query by storing it, switching the screen to tab index 4 and launching
 * ImportSourceLambda with the backup coordinator in the view model scope.
 */
package app.sync5

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class UpdateSearchQueryJob(
    private val query: String?,
    private val screenState: MainScreenState,
    private val viewModel: MainViewModel,
    private val currentQuery: MutableState<String>,
) {
    operator fun invoke() {
        val q = query?.takeIf { it.isNotBlank() } ?: return
        // A repeat of the current query returns here, so it never relaunches the work or switches
        // tabs.
        if (currentQuery.value == q) return
        currentQuery.value = q
        screenState.tab.value = 4
        viewModel.viewModelScope.launch(block = ImportSourceLambda(viewModel.backupCoordinator, q))
    }
}
