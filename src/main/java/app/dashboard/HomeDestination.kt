/*
 * Describes one home screen card: label, detail, icon, accent colour, section, title count, empty
 * message and click action.
 */
package app.dashboard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import sections.HomeSection

data class HomeDestination(
    val label: String,
    val detail: String?,
    val icon: ImageVector,
    val accent: Color,
    val section: HomeSection,
    val titleCount: Int,
    val emptyMessage: String,
    val onClick: () -> Unit,
)
