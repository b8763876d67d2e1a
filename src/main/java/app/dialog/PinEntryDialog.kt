package app.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.channel.ActionDispatcher
import app.livetv.SearchField
import app.theme.TextSecondary
import com.evvonia.app.R

/** The parental PIN, asked before a locked category opens; [errorMessage] says a wrong one was typed. */
@Composable
fun PinEntryDialog(title: String, errorMessage: String?, onDismiss: () -> Unit, onSubmit: (String) -> Unit) {
    val pin = remember { mutableStateOf("") }
    ActionDispatcher(
        title = title,
        message = null,
        onDismiss = onDismiss,
        widthFraction = 0.4f,
        content = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                SearchField(pin.value, title) { value -> pin.value = value.filter(Char::isDigit).take(8) }
                if (errorMessage != null) Text(errorMessage, color = TextSecondary, style = MaterialTheme.typography.bodySmall)
            }
        },
        actions = {
            Button(onClick = { onSubmit(pin.value) }) { Text(stringResource(R.string.guide_pin_ok)) }
            Button(onClick = onDismiss) { Text(stringResource(R.string.dialog_cancel)) }
        },
    )
}
