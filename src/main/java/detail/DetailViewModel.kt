package detail

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.plugin.InstallPluginAction
import app.plugin.PluginManager
import app.plugin.RetentionContinuation
import app.plugins.PluginEditor
import app.plugins.PluginSaveJob
import app.plugins.PluginSchema
import app.plugins.PluginTestJob
import com.evvonia.domain.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** What the plugins screen shows: the installed plugins, the install URL, the open settings editor, a message. */
data class PluginsUiState(
    val plugins: List<RetentionContinuation> = emptyList(),
    val isLoading: Boolean = false,
    val message: String? = null,
    val apkUrl: String = "",
    val installing: Boolean = false,
    val showEditor: Boolean = false,
    val editor: PluginEditor? = null,
)

/**
 * The plugins screen's ViewModel (Hilt case 11; the first commit also calls it
 * plugins.PluginsViewModel, app.plugin.PluginViewModel and app.plugins.PluginSettingsViewModel):
 * the installed plugins (PLUG-1), installing one from a URL or a file (PLUG-2) and a plugin's
 * settings editor (PLUG-3). [installFromUrl] is ViewModelAction case 10's body; [closeEditor],
 * [testSettings] and [saveSettings] are ReferenceAction cases 10 to 12's (those files wait for
 * their other ViewModels).
 */
class DetailViewModel(val pluginManager: PluginManager) : ViewModel() {
    val uiState = MutableStateFlow(PluginsUiState())

    init {
        refresh()
    }

    fun refresh() {
        uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val plugins = runCatching { pluginManager.discover() }.getOrDefault(emptyList())
            uiState.update { it.copy(plugins = plugins, isLoading = false) }
        }
    }

    fun setEnabled(plugin: RetentionContinuation, enabled: Boolean) {
        pluginManager.setEnabled(plugin.manifest.id, enabled)
        refresh()
    }

    fun setApkUrl(url: String) = uiState.update { it.copy(apkUrl = url) }

    fun showMessage(message: String?) = uiState.update { it.copy(message = message) }

    fun installFromUrl() {
        val url = uiState.value.apkUrl.trim()
        if (url.isBlank()) {
            uiState.update { it.copy(message = "Enter a plugin APK URL first") }
        } else {
            viewModelScope.launch(block = InstallPluginAction(this, url))
        }
    }

    /** The package the user picked ([uri]) is staged and handed to the installer. */
    fun installFromUri(uri: Uri) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    val target = pluginManager.stagingFile("plugin-${System.currentTimeMillis()}.apk")
                    target.parentFile?.mkdirs()
                    pluginManager.context.contentResolver.openInputStream(uri)!!.use { input -> target.outputStream().use { input.copyTo(it) } }
                    pluginManager.installFromFile(target)
                }.getOrElse { Result.error("Could not read the plugin APK", it) }
            }
            uiState.update { it.copy(message = installMessage(result)) }
        }
    }

    /**
     * Opens [plugin]'s settings: the plugin's own activity where its manifest asks for one, else the
     * editor built from the schema and values the plugin gives.
     */
    fun openEditor(plugin: RetentionContinuation) {
        val action = plugin.manifest.configurationActivityAction
        if (plugin.manifest.configurationMode == "activity" && action != null) {
            val started = runCatching {
                pluginManager.context.startActivity(Intent(action).setPackage(plugin.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            if (started.isFailure) showMessage("${plugin.manifest.name} has no settings screen")
            return
        }
        viewModelScope.launch {
            val reply = pluginManager.call(plugin.packageName, plugin.serviceName, "settings")
            val schema = reply?.getString("schema_json")
            if (reply == null || schema == null) {
                showMessage("${plugin.manifest.name} did not send its settings")
                return@launch
            }
            val saved = reply.getBundle("values")
            val values = PluginSchema.fieldsOf(schema).associate { it.key to (saved?.getString(it.key) ?: "") }
            uiState.update { it.copy(showEditor = true, editor = PluginEditor(plugin, schema, values), message = null) }
        }
    }

    fun editValue(key: String, value: String) = uiState.update { state ->
        state.copy(editor = state.editor?.let { it.copy(values = it.values + (key to value)) })
    }

    fun closeEditor() = uiState.update {
        // Closing also drops the editor, so the next open does not reuse its values or errors.
        it.copy(showEditor = false, editor = null)
    }

    fun testSettings() {
        val editor = uiState.value.editor ?: return
        viewModelScope.launch(block = PluginTestJob(this, editor))
    }

    fun saveSettings() {
        val editor = uiState.value.editor ?: return
        // Required, editable fields whose value is still blank.
        val missing = PluginSchema.fieldsOf(editor.schema).filter { field ->
            field.required && !field.readOnly && field.type != "info" && (editor.values[field.key] ?: "").isBlank()
        }
        val errors = missing.associateBy({ it.key }, { "${it.label} is required" })
        if (errors.isNotEmpty()) {
            uiState.update { it.copy(editor = editor.copy(errors = errors), message = "Review the highlighted plugin settings") }
        } else {
            viewModelScope.launch(block = PluginSaveJob(this, editor))
        }
    }

    companion object {
        fun installMessage(result: Result<Long>): String = when (result) {
            is Result.Success -> "Plugin APK downloaded (${result.data / 1024} KB): confirm the install"
            is Result.Error -> result.message
            Result.Loading -> ""
        }
    }
}
