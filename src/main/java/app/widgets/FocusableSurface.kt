/*
 * A thin wrapper over the TV Material clickable Surface that forwards the click, shape, colours
 * and border, and leaves scale and enabled state at the Surface's defaults.
 */
package app.widgets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.Surface

/** A focusable surface the remote can select (the guide's preview): the TV Surface with its looks. */
@Composable
fun FocusableSurface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: ClickableSurfaceColors = ClickableSurfaceDefaults.colors(),
    border: ClickableSurfaceBorder = ClickableSurfaceDefaults.border(),
    content: @Composable BoxScope.() -> Unit,
) {
    // content runs in the Surface's BoxScope, so its children can align themselves within the
    // surface.
    Surface(onClick = onClick, modifier = modifier, shape = shape, colors = colors, border = border, content = content)
}
