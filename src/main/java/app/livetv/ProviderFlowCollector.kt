package app.livetv

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects `preferencesRepository.providerNameFlow` and forwards each list to applyProviderNames.
 */
private suspend fun collectProviderNames(
    viewModel: LiveTvViewModel,
) {
    val flow = viewModel.preferencesRepository.providerNameFlow
    // Suspends while the flow is active; each emitted list replaces the stored names.
    flow.collectLatest { names ->
        applyProviderNames(names, viewModel)
    }
}
