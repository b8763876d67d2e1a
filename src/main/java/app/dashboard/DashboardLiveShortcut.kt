/*
 * One shortcut: label and detail text, optional category id, IconHelper type.
 */
package app.dashboard

data class DashboardLiveShortcut(
    val label: String,
    val detail: String,
    val categoryId: Long?,
    val type: IconHelper
)
