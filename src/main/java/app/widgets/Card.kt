/*
 * Wraps the TV Material clickable Surface as a settings card. It passes shape, colours, border and
 * scale straight through, defaulting to ClickableSurfaceDefaults, and lays the content out as a
 * padded column.
 */
package app.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.Surface

/** A focusable card of the settings screen: a TV surface with its [content] in a padded column. */
@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: ClickableSurfaceColors = ClickableSurfaceDefaults.colors(),
    border: ClickableSurfaceBorder = ClickableSurfaceDefaults.border(),
    scale: ClickableSurfaceScale = ClickableSurfaceDefaults.scale(),
    content: @Composable () -> Unit,
) {
    // enabled is forwarded unchanged, so a disabled card follows the Surface's own disabled
    // behaviour.
    Surface(onClick = onClick, modifier = modifier, enabled = enabled, shape = shape, colors = colors, border = border, scale = scale) {
        // Content items sit 2 dp apart inside 14 dp side padding and 10 dp top and bottom padding,
        // which keeps a card's lines tight.
        Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) { content() }
    }
}
