package app.plugins

import android.os.Bundle
import detail.DetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

private fun valuesBundle(editor: PluginEditor) = Bundle().apply { editor.values.forEach { (key, value) -> putString(key, value) } }

/** Asks the plugin to try the settings being edited; its answer is the message. */
class PluginTestJob(private val viewModel: DetailViewModel, private val editor: PluginEditor) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val plugin = editor.plugin
        val reply = viewModel.pluginManager.call(plugin.packageName, plugin.serviceName, "test", valuesBundle(editor))
        viewModel.showMessage(reply?.getString("message") ?: "${plugin.manifest.name} did not answer")
    }
}

/**
 * Hands the edited settings to the plugin: saved, the editor closes and the list refreshes (the
 * status may change); refused, the plugin's errors by key show on the fields.
 */
class PluginSaveJob(private val viewModel: DetailViewModel, private val editor: PluginEditor) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val plugin = editor.plugin
        val reply = viewModel.pluginManager.call(plugin.packageName, plugin.serviceName, "save", valuesBundle(editor))
        if (reply == null) {
            viewModel.showMessage("${plugin.manifest.name} did not answer")
        } else if (reply.getBoolean("ok")) {
            viewModel.uiState.update { it.copy(showEditor = false, editor = null, message = reply.getString("message") ?: "Plugin settings saved") }
            viewModel.refresh()
        } else {
            val errors = reply.getBundle("errors")?.let { bundle -> bundle.keySet().associateWith { bundle.getString(it).orEmpty() } }.orEmpty()
            viewModel.uiState.update {
                it.copy(editor = editor.copy(errors = errors), message = reply.getString("message") ?: "Review the highlighted plugin settings")
            }
        }
    }
}
