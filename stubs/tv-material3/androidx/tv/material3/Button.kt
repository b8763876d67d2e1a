// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which the registry does
// not serve: only what the app's files call, handing on to Compose material3 and foundation
// (GUIDE decision 8).
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A button: a clickable Surface holding a centred row in the labelLarge style. */
@JvmName("Button") // Java callers cannot name the value-class-mangled form.
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    scale: ButtonScale = ButtonDefaults.scale(),
    glow: ButtonGlow = NoButtonGlow,
    shape: ButtonShape = DefaultButtonShape,
    colors: ButtonColors = ButtonDefaults.colors(),
    tonalElevation: Dp = 0.dp,
    border: ButtonBorder = ButtonDefaults.border(),
    contentPadding: PaddingValues = ButtonContentPadding,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = modifier.semantics { role = Role.Button },
        onLongClick = onLongClick,
        enabled = enabled,
        tonalElevation = tonalElevation,
        shape = shape.surface,
        colors = colors.surface,
        scale = scale.surface,
        border = border.surface,
        glow = glow.surface,
        interactionSource = interactionSource,
    ) {
        ProvideTextStyle(MaterialTheme.typography.labelLarge) {
            Row(
                modifier = Modifier.defaultMinSize(minWidth = 58.dp, minHeight = 40.dp).padding(contentPadding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = content,
            )
        }
    }
}

/** Defaults of Button. */
object ButtonDefaults {
    private val ContainerShape = CircleShape

    @JvmName("colors") // Java callers cannot name the value-class-mangled form.
    @ReadOnlyComposable
    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
        contentColor: Color = MaterialTheme.colorScheme.surface,
        focusedContainerColor: Color = MaterialTheme.colorScheme.onSurface,
        focusedContentColor: Color = MaterialTheme.colorScheme.inverseOnSurface,
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = focusedContentColor,
        disabledContainerColor: Color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f),
        disabledContentColor: Color = contentColor,
    ) = ButtonColors(
        ClickableSurfaceColors(
            containerColor, contentColor, focusedContainerColor, focusedContentColor,
            pressedContainerColor, pressedContentColor, disabledContainerColor, disabledContentColor,
        ),
    )

    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.1f,
        pressedScale: Float = scale,
        disabledScale: Float = scale,
        focusedDisabledScale: Float = disabledScale,
    ) = ButtonScale(ClickableSurfaceScale(scale, focusedScale, pressedScale, disabledScale, focusedDisabledScale))

    @ReadOnlyComposable
    @Composable
    fun border(
        border: Border = Border.None,
        focusedBorder: Border = border,
        pressedBorder: Border = focusedBorder,
        disabledBorder: Border = border,
        focusedDisabledBorder: Border = Border(
            BorderStroke(2.dp, MaterialTheme.colorScheme.outline),
            shape = ContainerShape,
        ),
    ) = ButtonBorder(ClickableSurfaceBorder(border, focusedBorder, pressedBorder, disabledBorder, focusedDisabledBorder))
}

/** The shape of a Button in each state. */
@Immutable
class ButtonShape internal constructor(internal val surface: ClickableSurfaceShape)

/** The colours of a Button in each state. */
@Immutable
class ButtonColors internal constructor(internal val surface: ClickableSurfaceColors)

/** The scale of a Button in each state. */
@Immutable
class ButtonScale internal constructor(internal val surface: ClickableSurfaceScale)

/** The border of a Button in each state. */
@Immutable
class ButtonBorder internal constructor(internal val surface: ClickableSurfaceBorder)

/** The glow of a Button in each state (not drawn here). */
@Immutable
class ButtonGlow internal constructor(internal val surface: ClickableSurfaceGlow)

/**
 * Unlike the real ButtonDefaults, which also offers shape() and glow(), this stub has neither, and
 * the ButtonShape and ButtonGlow constructors are internal, so code outside this module gets only
 * these defaults: a circle shape in every state and no glow.
 */
private val NoButtonGlow = ButtonGlow(NoClickableSurfaceGlow)
private val DefaultButtonShape = CircleShape.let { ButtonShape(ClickableSurfaceShape(it, it, it, it, it)) }
private val ButtonContentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp)
