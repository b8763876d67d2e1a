/*
 * Runs the provider repository's channel updater with a callback bound to the view model, and the
 * cast requires ProviderRepositoryImpl.
 */
package app.livetv

import repository.ProviderRepositoryImpl as ApiRepository

internal class LoadChannelSource(private val viewModel: LiveTvViewModel) {
    suspend operator fun invoke() {
        (viewModel.providerRepository as ApiRepository).channelUpdater().run(ChannelUpdateCallback(viewModel))
    }
}
