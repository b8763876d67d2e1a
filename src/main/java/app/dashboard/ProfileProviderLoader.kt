/*
 * Syncs the providers behind the current profile, refreshes content and posts a summary message to
 * the UI state. A failing provider is recorded rather than stopping the loop. The finally block
 * clears isSyncing whether the sync completes or throws.
 */
package app.dashboard

import com.evvonia.domain.model.Result

internal suspend fun DashboardViewModel.syncProfileProviders(state: DashboardUiState, providerId: Long) {
    try {
        // A combined profile syncs each of its enabled providers; otherwise only the given provider.
        val providerIds = state.currentCombinedProfileId
            ?.let { profileId ->
                profileRepository.getCombinedProfile(profileId)
                    ?.members
                    .orEmpty()
                    .filter { it.enabled }
                    .map { it.providerId }
                    .distinct()
                    .ifEmpty { null }
            }
            ?: listOf(providerId)
        val failures = ArrayList<String>()
        for (id in providerIds) {
            val result = providerSync.syncProvider(id, true)
            if (result is Result.Error) {
                failures.add(result.message)
            }
        }
        // Refresh runs once after all providers, even when some of them failed.
        contentRefresher.refresh()
        uiState.value = uiState.value.copy(
            userMessage = if (failures.isEmpty()) {
                context.getString(2131820746)
            } else {
                // Failure messages are joined with commas into the failure summary.
                context.getString(2131820747, failures.joinToString())
            },
        )
    } finally {
        isSyncing.value = false
    }
}
