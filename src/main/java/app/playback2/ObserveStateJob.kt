package app.playback2

import app.download.ProviderRepository

// Collects the repository state for the player view model.
internal class ObserveStateJob(
    private val viewModel: PlayerViewModel
) {
    /**
     * Suspends for as long as the state flow is collected. The cast throws if the repository is
     * not a ProviderRepository.
     */
    suspend fun run() {
        val repository = viewModel.repository as ProviderRepository
        val lifecycleState = repository.stateFlow()
        val collector = TransportAction(viewModel, 18)
        lifecycleState.collect(collector)
    }
}
