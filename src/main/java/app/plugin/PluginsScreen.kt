package app.plugin

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.plugins.PluginEditor
import app.plugins.PluginSchema
import app.sync4.SetupTextField
import app.theme.ErrorColor
import app.ui.AppScaffold
import detail.DetailViewModel
import theme.AppColors

/**
 * The plugins screen (route "plugins"): the installed plugins with their status, enable/disable and
 * Configure; installing one from a URL or a file; and, while open, a plugin's settings editor.
 */
@Composable
fun PluginsScreen(onNavigate: (String) -> Unit, viewModel: DetailViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val pickFile = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) viewModel.installFromUri(uri)
    }
    AppScaffold("plugins", onNavigate, "Plugins", state.message) {
        val editor = state.editor
        if (state.showEditor && editor != null) {
            PluginEditorContent(editor, viewModel)
        } else Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) { SetupTextField(state.apkUrl, viewModel::setApkUrl, "Plugin APK URL") }
                Button(onClick = viewModel::installFromUrl, enabled = !state.installing) { Text(if (state.installing) "Installing..." else "Install URL") }
                Button(onClick = { pickFile.launch(arrayOf("application/vnd.android.package-archive", "application/octet-stream", "*/*")) }) { Text("Install file") }
                Button(onClick = viewModel::refresh) { Text("Refresh") }
            }
            if (state.plugins.isEmpty() && !state.isLoading) {
                Text("No compatible plugins are installed.", color = ErrorColor, style = MaterialTheme.typography.bodyMedium)
            }
            state.plugins.forEach { plugin -> key(plugin.manifest.id) { PluginRow(plugin, viewModel) } }
        }
    }
}

@Composable
private fun PluginRow(plugin: RetentionContinuation, viewModel: DetailViewModel) {
    val manifest = plugin.manifest
    Row(
        modifier = Modifier.fillMaxWidth().background(AppColors.Card, RoundedCornerShape(12.dp)).padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(manifest.name, style = MaterialTheme.typography.titleMedium, color = AppColors.TextPrimary)
            Text(
                listOfNotNull(manifest.versionName?.let { "Version $it" }, manifest.description.ifBlank { null }).joinToString(" · "),
                style = MaterialTheme.typography.bodySmall, color = AppColors.TextSecondary,
            )
            val status = listOf(if (plugin.enabled) "Enabled" else "Disabled", plugin.statusLabel, plugin.message).filter { it.isNotBlank() }
            Text(status.joinToString(" · "), style = MaterialTheme.typography.bodySmall, color = if (plugin.enabled) AppColors.Accent else AppColors.TextSecondary)
        }
        Button(onClick = { viewModel.setEnabled(plugin, !plugin.enabled) }) { Text(if (plugin.enabled) "Disable" else "Enable") }
        if (manifest.configurationMode != null || "settings" in manifest.capabilities) {
            Button(onClick = { viewModel.openEditor(plugin) }) { Text("Configure") }
        }
    }
}

@Composable
private fun PluginEditorContent(editor: PluginEditor, viewModel: DetailViewModel) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("${editor.plugin.manifest.name} settings", style = MaterialTheme.typography.titleMedium, color = AppColors.TextPrimary)
        PluginSchema.fieldsOf(editor.schema).forEach { field ->
            val value = editor.values[field.key].orEmpty()
            when {
                field.type == "info" -> Text(field.label, style = MaterialTheme.typography.bodySmall, color = AppColors.TextSecondary)
                field.readOnly -> Text("${field.label}: $value", style = MaterialTheme.typography.bodyMedium, color = AppColors.TextSecondary)
                else -> SetupTextField(value, { viewModel.editValue(field.key, it) }, field.label)
            }
            editor.errors[field.key]?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = ErrorColor) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(onClick = viewModel::testSettings) { Text("Test") }
            Button(onClick = viewModel::saveSettings) { Text("Save") }
            Button(onClick = viewModel::closeEditor) { Text("Back") }
        }
    }
}
