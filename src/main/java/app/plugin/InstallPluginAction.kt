package app.plugin

import detail.DetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Downloads the plugin package at [url] and starts its install (ViewModelAction case 10's job). */
class InstallPluginAction(
    private val viewModel: DetailViewModel,
    private val url: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.update { it.copy(installing = true, message = null) }
        val result = withContext(Dispatchers.IO) { PluginDownloader(url, viewModel.pluginManager).download(scope) }
        viewModel.uiState.update { it.copy(installing = false, message = DetailViewModel.installMessage(result)) }
    }
}
