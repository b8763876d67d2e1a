package app.browse

import repository.ProviderRepositoryImpl
import app.home.ActiveProviderFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transformLatest

// Loads the movie rows of the active provider
fun movieDataLoadTask(viewModel: MoviesViewModel): suspend CoroutineScope.() -> Unit = {
    val providers = (viewModel.providerRepository as ProviderRepositoryImpl).observeProviders()
    ActiveProviderFlow(providers, 1)
        .transformLatest(movieDataLoader(viewModel, 0))
        .collectLatest(ProviderRowsCollector(viewModel, null))
}
