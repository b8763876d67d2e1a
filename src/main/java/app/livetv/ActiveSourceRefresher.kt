package app.livetv

import com.evvonia.domain.model.ActiveLiveSource

/**
 * Corpo da coroutine que aplica a fonte ativa no repositorio; para ProviderSource
 * tambem aciona o repositorio do provider com o id dele.
 */
class ActiveSourceRefresher(private val viewModel: LiveTvViewModel, private val source: ActiveLiveSource) {
    suspend fun run() {
        // Runs for every source type and finishes before any provider sync starts.
        viewModel.combinedM3uRepository.setActiveSource(source)

        // CombinedM3uSource needs nothing beyond the refresh.
        when (source) {
            is ActiveLiveSource.ProviderSource -> { val providerId = source.providerId; viewModel.providerRepository.syncProvider(providerId) }
            is ActiveLiveSource.CombinedM3uSource -> {}
        }
    }
}
