/*
 * Finds installed services that answer the plugin intent action, builds a manifest for each one
 * and returns one entry per manifest id, ordered by the given comparator. Each manifest comes from
 * the service's own bundle if possible, then from JSON or separate keys in its meta-data, and last
 * from a minimal record built from the package name and label. The status text is read from the
 * host's status bundle and the enabled flag from preferences keyed by manifest id, so the id
 * chosen here decides which saved setting applies.
 */
package app.plugin

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import app.epg.guide.ItemComparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import util.metaDataString

internal class PluginDiscovery(private val host: PluginManager) {
    /**
     * Duplicates are removed by manifest id, keeping the first entry in query order, and the rest
     * are sorted with ItemComparator(12).
     */
    suspend fun discover(): List<RetentionContinuation> {
        val context = host.context
        val intent = Intent("com.evvonia.plugin.API")
        // From Android 13 the ResolveInfoFlags overload is used and older releases take the int
        // flag; GET_META_DATA is needed in both cases so serviceInfo.metaData is filled for the
        // fallback path.
        val services = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.queryIntentServices(
                intent,
                PackageManager.ResolveInfoFlags.of(PackageManager.GET_META_DATA.toLong()),
            )
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA)
        }
        // A service missing its serviceInfo, package name or class name is skipped instead of
        // failing the whole scan.
        return services.mapNotNull { resolveInfo ->
            val serviceInfo = resolveInfo.serviceInfo ?: return@mapNotNull null
            val packageName = serviceInfo.packageName ?: return@mapNotNull null
            val className = serviceInfo.name ?: return@mapNotNull null
            // The label may be blank; it is still stored as the entry label and used for the
            // last-resort manifest name.
            val fallbackName = serviceInfo.loadLabel(context.packageManager)?.toString().orEmpty()
            // Ask the plugin service first, then fall back to its meta-data, then to a minimal manifest.
            val manifest = runCatching {
                // Any exception, a null bundle failing the cast, or JSON that will not decode
                // makes runCatching give null, which moves on to the meta-data path.
                val bundle = runBlocking(Dispatchers.IO) {
                    host.fetchManifestBundle(packageName, className)
                } as Bundle
                // A missing manifest_json key becomes an empty string, which fails to decode and
                // so also falls through.
                host.json.decodeFromString(TableCounts.serializer(), bundle.getString("manifest_json").orEmpty())
            }.getOrNull() ?: serviceInfo.metaData?.let { metadata ->
                val json = metaDataString("com.evvonia.plugin.MANIFEST_JSON", metadata)
                // Blank or invalid JSON leads to the key-by-key path, which runs only when the ID
                // key is non-blank. There the name falls back to the id, the version code accepts
                // any integral type or a numeric string and is otherwise 0 (for example "12a"
                // gives 0), and capabilities split a comma list, so " a, ,b" gives [a, b].
                json.takeIf { it.isNotBlank() }?.let {
                    runCatching {
                        host.json.decodeFromString(TableCounts.serializer(), json)
                    }.getOrNull()
                } ?: metaDataString("com.evvonia.plugin.ID", metadata).takeIf { it.isNotBlank() }?.let { id ->
                    TableCounts(
                        id = id,
                        name = metaDataString("com.evvonia.plugin.NAME", metadata).ifBlank { id },
                        versionName = metaDataString("com.evvonia.plugin.VERSION_NAME", metadata),
                        versionCode = when (val code = metadata.get("com.evvonia.plugin.VERSION_CODE")) {
                            is Long -> code
                            is Int -> code.toLong()
                            is Short -> code.toLong()
                            is Byte -> code.toLong()
                            is String -> code.toLongOrNull() ?: 0L
                            else -> 0L
                        },
                        description = metaDataString("com.evvonia.plugin.DESCRIPTION", metadata),
                        capabilities = metaDataString("com.evvonia.plugin.CAPABILITIES", metadata)
                            .split(',')
                            .map { it.trim() }
                            .filter { it.isNotBlank() },
                        configurationMode = metaDataString("com.evvonia.plugin.CONFIGURATION_MODE", metadata)
                            .takeIf { it.isNotBlank() },
                        configurationActivityAction = metaDataString(
                            "com.evvonia.plugin.CONFIGURATION_ACTIVITY_ACTION",
                            metadata,
                        ).takeIf { it.isNotBlank() },
                        providerName = metaDataString("com.evvonia.plugin.PROVIDER_NAME", metadata)
                            .takeIf { it.isNotBlank() },
                    )
                }
            } ?: TableCounts(
                id = packageName,
                name = fallbackName.ifBlank { packageName },
                versionName = null,
                versionCode = 0,
                description = "Box Seats plugin",
            )
            // If the status call fails or returns null, statusLabel and message become empty
            // strings.
            val status = runCatching {
                runBlocking(Dispatchers.IO) {
                    host.fetchStatusBundle(packageName, className)
                } as Bundle?
            }.getOrNull()
            // The enabled flag is looked up under "enabled." plus the manifest id and defaults to
            // false, so a newly found plugin starts disabled.
            RetentionContinuation(
                packageName = packageName,
                serviceName = className,
                label = fallbackName,
                manifest = manifest,
                enabled = host.preferences.getBoolean("enabled." + manifest.id, false),
                statusLabel = status?.getString("status_label").orEmpty(),
                message = status?.getString("message").orEmpty(),
            )
        }.distinctBy { it.manifest.id }.sortedWith(ItemComparator(12))
    }
}
