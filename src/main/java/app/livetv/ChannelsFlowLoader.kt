package app.livetv

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Follows the active live source together with the active provider and applies each change.
 */
internal class ChannelsFlowLoader(
    private val viewModel: LiveTvViewModel,
) {

    /**
     * Repeated identical pairs are dropped. collectLatest cancels an update that is still running,
     * such as a provider lookup, when a newer pair arrives.
     */
    suspend operator fun invoke() {
        combine(
            viewModel.combinedM3uRepository.activeLiveSource,
            viewModel.providerRepository.observeActiveProvider(),
        ) { source, provider -> source to provider }
            .distinctUntilChanged()
            .collectLatest { ActiveSourceUpdater(viewModel)(it) }
    }

}
