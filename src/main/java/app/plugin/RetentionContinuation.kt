package app.plugin

import app.ui.NamedItem

/**
 * An installed plugin (the name is the first commit's): its service ([packageName], [serviceName]),
 * [manifest], whether the user [enabled] it, and the status it reports ([statusLabel], [message]).
 * Listed by name (ItemComparator mode 12).
 */
data class RetentionContinuation(
    val packageName: String,
    val serviceName: String,
    val label: String,
    val manifest: TableCounts,
    val enabled: Boolean,
    val statusLabel: String,
    val message: String,
) : NamedItem {
    override fun displayName(): String = manifest.name
}
