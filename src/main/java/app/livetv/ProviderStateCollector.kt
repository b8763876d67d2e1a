/*
 * Converts each provider state from preferences into a ProviderUpdateState and passes it to
 * onProviderUpdateState.
 */
package app.livetv

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Collects `preferencesRepository.providerStateFlow`, mapped and without repeats, and drives the
 * live-tv provider-updating state.
 */
private suspend fun collectProviderUpdates(
    viewModel: LiveTvViewModel,
) {
    val states = viewModel.preferencesRepository.providerStateFlow
    val mapped: kotlinx.coroutines.flow.Flow<ProviderUpdateState> = states
        .map { toProviderUpdateState(it) }
        .distinctUntilChanged()
    // collectLatest cancels an unfinished handler when a newer state arrives, and equal
    // consecutive states never reach it.
    mapped.collectLatest { state -> onProviderUpdateState(state, viewModel) }
}
