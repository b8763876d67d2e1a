/*
 * Immutable dashboard screen state whose defaults describe a first load: no provider, empty lists,
 * zeroed stats, loading on and syncing off. Changes are made by copying, never by mutation:
 * withUserMessage swaps only the message and withProvider only the provider. ClearMessageCoroutine
 * reads userMessage, shows it in a snackbar, then writes back a copy with the message set to null.
 */
package app.dashboard

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.ProviderStatus
import com.evvonia.domain.model.ProviderType

/**
 * The provider health default is UNKNOWN status with type M3U, and the feature default has empty
 * strings and the LIVE action.
 */
data class DashboardUiState(
    val provider: Provider? = null,
    val favoriteChannels: List<ChannelPreview> = emptyList(),
    val recentChannels: List<ChannelPreview> = emptyList(),
    val continueWatching: List<ContinueWatchingPreview> = emptyList(),
    val continueWatchingDegraded: Boolean = false,
    val recentMovies: List<ContentPreview> = emptyList(),
    val recentSeries: List<ContentPreview> = emptyList(),
    val lastLiveCategory: Category? = null,
    val liveShortcuts: List<DashboardLiveShortcut> = emptyList(),
    val feature: DashboardFeature = DashboardFeature("", "", null, "", DashboardFeatureAction.LIVE),
    val providerHealth: DashboardProviderHealth = DashboardProviderHealth(ProviderStatus.UNKNOWN, ProviderType.M3U, 0L, null, 1),
    val providerWarnings: List<String> = emptyList(),
    val currentCombinedProfileId: Long? = null,
    val updateNotice: DashboardUpdateNotice? = null,
    val stats: DashboardStats = DashboardStats(0, 0, 0, 0, 0, 0),
    val userMessage: String? = null,
    val isLoading: Boolean = true,
    val isSyncing: Boolean = false,
) {
    /**
     * Passing null clears the message so the same one is not shown again.
     */
    fun withUserMessage(userMessage: String?): DashboardUiState = copy(userMessage = userMessage)

    companion object {
        /** [state] with [provider] as its provider (RecordingSyncCollector keeps the known one). */
        @JvmStatic
        fun withProvider(state: DashboardUiState, provider: Provider?): DashboardUiState = state.copy(provider = provider)
    }
}
