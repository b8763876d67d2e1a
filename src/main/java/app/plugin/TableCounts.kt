package app.plugin

import kotlinx.serialization.Serializable

/**
 * A plugin's manifest (the name is the first commit's): what the plugin service answers as
 * "manifest_json", or its meta-data com.evvonia.plugin.MANIFEST_JSON, or the single meta-data keys
 * (PluginDiscovery). [id] and [name] are required; a manifest without them is not read.
 */
@Serializable
data class TableCounts(
    val id: String,
    val name: String,
    val versionName: String? = null,
    val versionCode: Long = 0,
    val description: String = "",
    val capabilities: List<String> = emptyList(),
    val configurationMode: String? = null,
    val configurationActivityAction: String? = null,
    val providerName: String? = null,
)
