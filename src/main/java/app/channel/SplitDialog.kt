package app.channel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.theme.SurfaceColor
import app.theme.TextPrimary
import app.theme.TextSecondary

/**
 * Multi-view's entry on route "multi_view", as its callers name it: [SplitScreenScreen] with the
 * route's [ChannelCallbacks]; Back returns through [onBack].
 */
@Composable
fun splitScreen(onBack: () -> Unit, viewModel: ChannelCallbacks) = SplitScreenScreen(onBack, viewModel)

/**
 * Multi-view's dialog (its add dialog and its channel picker): [title], an optional [message],
 * [content] and a row of [actions], on a card [widthFraction] of the screen wide over a dimmed
 * screen; a click beside the card dismisses it. The remote starts on the dialog's first control.
 */
@Composable
fun ActionDispatcher(
    title: String,
    message: String?,
    onDismiss: () -> Unit,
    widthFraction: Float,
    content: @Composable () -> Unit,
    actions: @Composable () -> Unit,
) {
    val first = remember { FocusRequester() }
    Box(
        modifier = Modifier
            .zIndex(1f)
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onDismiss),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(widthFraction)
                .background(SurfaceColor, RoundedCornerShape(16.dp))
                .padding(20.dp)
                .verticalScroll(rememberScrollState())
                .focusRequester(first),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(title, color = TextPrimary, style = MaterialTheme.typography.titleMedium)
            if (message != null) Text(message, color = TextSecondary, style = MaterialTheme.typography.bodyMedium)
            content()
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) { actions() }
        }
    }
    LaunchedEffect(title) {
        repeat(10) {
            if (runCatching { first.requestFocus() }.getOrDefault(false)) return@LaunchedEffect
            kotlinx.coroutines.delay(16)
        }
    }
}
