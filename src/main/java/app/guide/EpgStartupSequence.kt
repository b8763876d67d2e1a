/*
 * Restores guide settings from saved preferences into the view model, reading the current value of
 * each preference once, in order.
 */
package app.guide

import kotlinx.coroutines.flow.first

internal class EpgStartupSequence(private val viewModel: LiveTvViewModel) {
    suspend fun run() {
        // A saved name that matches no enum entry is ignored, and the existing mode is kept.
        viewModel.preferencesRepository.savedViewMode.first()?.let { name ->
            GuideDensity.entries.firstOrNull { it.name == name }?.let { viewModel.viewMode.value = it }
        }
        viewModel.preferencesRepository.savedSortMode.first()?.let { name ->
            GuideSortMode.entries.firstOrNull { it.name == name }?.let { viewModel.sortMode.value = it }
        }
        // -999 is used when no provider was saved
        viewModel.selectedProviderId.value = viewModel.preferencesRepository.savedProviderId.first() ?: -999L
        viewModel.showFavoritesOnly.value = viewModel.preferencesRepository.savedShowFavoritesOnly.first()
        viewModel.isRefreshing.value = viewModel.preferencesRepository.savedIsRefreshing.first()
        // A missing, zero or negative saved browse time leaves browseTimeFlow unchanged.
        viewModel.preferencesRepository.savedBrowseTime.first()?.takeIf { it > 0L }?.let { viewModel.browseTimeFlow.value = it }
    }
}
