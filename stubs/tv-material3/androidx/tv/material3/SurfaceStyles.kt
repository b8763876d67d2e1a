// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which the registry does
// not serve: only what the app's files call, handing on to Compose material3 (GUIDE decision 8).
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Marks a Border that takes the shape of the surface it is drawn on. */
internal val BorderDefaultShape: Shape = GenericShape { _, _ -> }

/** A surface border: a stroke drawn in [shape] (by default the surface's own shape). */
@Immutable
class Border(
    val border: BorderStroke,
    val inset: Dp = 0.dp,
    val shape: Shape = BorderDefaultShape,
) {
    companion object {
        val None = Border(BorderStroke(0.dp, Color.Transparent), 0.dp, RectangleShape)
    }
}

/** A surface glow. Accepted for the API's shape; this stand-in does not draw it. */
@Immutable
class Glow(val elevationColor: Color, val elevation: Dp) {
    companion object {
        val None = Glow(Color.Transparent, 0.dp)
    }
}

/** The colours of a non-clickable Surface. */
@Immutable
class SurfaceColors internal constructor(internal val containerColor: Color, internal val contentColor: Color)

/** The shape of a clickable Surface in each state. */
@Immutable
class ClickableSurfaceShape internal constructor(
    internal val shape: Shape,
    internal val focusedShape: Shape,
    internal val pressedShape: Shape,
    internal val disabledShape: Shape,
    internal val focusedDisabledShape: Shape,
)

/** The container and content colours of a clickable Surface in each state. */
@Immutable
class ClickableSurfaceColors internal constructor(
    internal val containerColor: Color,
    internal val contentColor: Color,
    internal val focusedContainerColor: Color,
    internal val focusedContentColor: Color,
    internal val pressedContainerColor: Color,
    internal val pressedContentColor: Color,
    internal val disabledContainerColor: Color,
    internal val disabledContentColor: Color,
)

/** The scale of a clickable Surface in each state. */
@Immutable
class ClickableSurfaceScale internal constructor(
    internal val scale: Float,
    internal val focusedScale: Float,
    internal val pressedScale: Float,
    internal val disabledScale: Float,
    internal val focusedDisabledScale: Float,
)

/** The border of a clickable Surface in each state. */
@Immutable
class ClickableSurfaceBorder internal constructor(
    internal val border: Border,
    internal val focusedBorder: Border,
    internal val pressedBorder: Border,
    internal val disabledBorder: Border,
    internal val focusedDisabledBorder: Border,
)

/** The glow of a clickable Surface in each state (not drawn here). */
@Immutable
class ClickableSurfaceGlow internal constructor(
    internal val glow: Glow,
    internal val focusedGlow: Glow,
    internal val pressedGlow: Glow,
)

internal val NoClickableSurfaceGlow = ClickableSurfaceGlow(Glow.None, Glow.None, Glow.None)

// The value for a state, in the library's order: a focused disabled surface has its own value,
// then pressed, focused, disabled, rest.
private fun <T> pick(enabled: Boolean, focused: Boolean, pressed: Boolean, rest: T, focusedValue: T,
                            pressedValue: T, disabled: T, focusedDisabled: T): T = when {
    focused && !enabled -> focusedDisabled
    !enabled -> disabled
    pressed -> pressedValue
    focused -> focusedValue
    else -> rest
}

internal fun ClickableSurfaceShape.shapeFor(enabled: Boolean, focused: Boolean, pressed: Boolean) =
    pick(enabled, focused, pressed, shape, focusedShape, pressedShape, disabledShape, focusedDisabledShape)

internal fun ClickableSurfaceScale.scaleFor(enabled: Boolean, focused: Boolean, pressed: Boolean) =
    pick(enabled, focused, pressed, scale, focusedScale, pressedScale, disabledScale, focusedDisabledScale)

internal fun ClickableSurfaceBorder.borderFor(enabled: Boolean, focused: Boolean, pressed: Boolean) =
    pick(enabled, focused, pressed, border, focusedBorder, pressedBorder, disabledBorder, focusedDisabledBorder)

internal fun ClickableSurfaceColors.containerColorFor(enabled: Boolean, focused: Boolean, pressed: Boolean) =
    pick(enabled, focused, pressed, containerColor, focusedContainerColor, pressedContainerColor,
        disabledContainerColor, disabledContainerColor)

internal fun ClickableSurfaceColors.contentColorFor(enabled: Boolean, focused: Boolean, pressed: Boolean) =
    pick(enabled, focused, pressed, contentColor, focusedContentColor, pressedContentColor,
        disabledContentColor, disabledContentColor)
