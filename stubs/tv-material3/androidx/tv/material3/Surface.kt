// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which the registry does
// not serve: only what the app's files call, handing on to Compose material3 and foundation
// (GUIDE decision 8).
package androidx.tv.material3

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A focusable, clickable surface. The centre/enter key (or a semantics click) calls [onClick];
 * holding it calls [onLongClick]. Shape, colours, scale and border follow focus and press.
 * Like the library's, it takes no pointer clicks. [tonalElevation], [glow] and a Border's inset
 * are not drawn.
 */
@JvmName("Surface") // Java callers cannot name the value-class-mangled form.
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    tonalElevation: Dp = 0.dp,
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: ClickableSurfaceColors = ClickableSurfaceDefaults.colors(),
    scale: ClickableSurfaceScale = ClickableSurfaceDefaults.scale(),
    border: ClickableSurfaceBorder = ClickableSurfaceDefaults.border(),
    glow: ClickableSurfaceGlow = NoClickableSurfaceGlow,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable (BoxScope.() -> Unit),
) {
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val pressed by source.collectIsPressedAsState()
    val keyPress = remember { KeyPress() }
    SurfaceImpl(
        modifier = modifier.tvClickable(enabled, onClick, onLongClick, source, keyPress),
        shape = shape.shapeFor(enabled, focused, pressed),
        containerColor = colors.containerColorFor(enabled, focused, pressed),
        contentColor = colors.contentColorFor(enabled, focused, pressed),
        scale = scale.scaleFor(enabled, focused, pressed),
        border = border.borderFor(enabled, focused, pressed),
        content = content,
    )
}

/** A plain surface: container colour, shape and border, with the content colour provided. */
@JvmName("Surface") // Java callers cannot name the value-class-mangled form.
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    tonalElevation: Dp = 0.dp,
    shape: Shape = RectangleShape,
    colors: SurfaceColors = SurfaceDefaults.colors(),
    border: Border = SurfaceDefaults.border,
    glow: Glow = Glow.None,
    content: @Composable (BoxScope.() -> Unit),
) {
    SurfaceImpl(modifier, shape, colors.containerColor, colors.contentColor, 1f, border, content)
}

@Composable
private fun SurfaceImpl(
    modifier: Modifier,
    shape: Shape,
    containerColor: Color,
    contentColor: Color,
    scale: Float,
    border: Border,
    content: @Composable (BoxScope.() -> Unit),
) {
    val animatedScale by animateFloatAsState(scale, label = "surface scale")
    val stroke = border.border
    val drawn = if (stroke.width > 0.dp) {
        Modifier.border(stroke, if (border.shape === BorderDefaultShape) shape else border.shape)
    } else {
        Modifier
    }
    Box(
        modifier = modifier
            .graphicsLayer { scaleX = animatedScale; scaleY = animatedScale }
            .then(drawn)
            .background(containerColor, shape),
        propagateMinConstraints = true,
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor) { content() }
    }
}

/** The press that the centre/enter key started, and whether holding it made a long click. */
private class KeyPress {
    var press: PressInteraction.Press? = null
    var longClicked = false
}

private val SelectKeys = setOf(Key.DirectionCenter, Key.Enter, Key.NumPadEnter)

private fun Modifier.tvClickable(
    enabled: Boolean,
    click: () -> Unit,
    longClick: (() -> Unit)?,
    source: MutableInteractionSource,
    keyPress: KeyPress,
): Modifier = this
    .onKeyEvent { event ->
        if (!enabled || event.key !in SelectKeys) return@onKeyEvent false
        when (event.type) {
            KeyEventType.KeyDown -> {
                val press = keyPress.press
                if (press == null) {
                    PressInteraction.Press(Offset.Zero).also { keyPress.press = it; source.tryEmit(it) }
                    keyPress.longClicked = false
                } else if (longClick != null && !keyPress.longClicked && event.nativeKeyEvent.repeatCount > 0) {
                    keyPress.longClicked = true
                    longClick()
                }
                true
            }
            KeyEventType.KeyUp -> {
                val press = keyPress.press ?: return@onKeyEvent false
                keyPress.press = null
                source.tryEmit(PressInteraction.Release(press))
                if (!keyPress.longClicked) click()
                true
            }
            else -> false
        }
    }
    .semantics(mergeDescendants = true) {
        onClick { click(); true }
        if (longClick != null) onLongClick { longClick(); true }
        if (!enabled) disabled()
    }
    // Focusable even when disabled, as on TV (the focused-disabled values need it).
    .focusable(interactionSource = source)
