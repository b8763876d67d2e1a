package app.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.theme.SurfaceColor
import app.theme.TextPrimary
import com.evvonia.app.R

/** The screen's alerts, one button each; choosing one hands it on, "Dismiss" clears them, Back only closes. */
@Composable
fun AlertsDialog(items: List<*>, onSelect: (Any?) -> Unit, onDismiss: () -> Unit, onClose: () -> Unit) =
    MessageList(stringResource(R.string.live_alerts), items, onSelect, onDismiss)

/** The screen's notices, as the alerts are shown. */
@Composable
fun NoticesDialog(items: List<*>, onSelect: (Any?) -> Unit, onDismiss: () -> Unit, onClose: () -> Unit) =
    MessageList(stringResource(R.string.live_notices), items, onSelect, onDismiss)

@Composable
private fun MessageList(title: String, items: List<*>, onSelect: (Any?) -> Unit, onDismiss: () -> Unit) {
    Box(Modifier.zIndex(1f).fillMaxSize().background(Color.Black.copy(alpha = 0.7f)), contentAlignment = Alignment.Center) {
        Column(
            Modifier.width(420.dp).background(SurfaceColor, RoundedCornerShape(16.dp)).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(title, color = TextPrimary, style = MaterialTheme.typography.titleMedium)
            items.forEach { item -> Button(onClick = { onSelect(item) }) { Text(item.toString()) } }
            Button(onClick = onDismiss) { Text(stringResource(R.string.live_dismiss)) }
        }
    }
}
