/*
 * Draws two small composables. One is an action row whose icon and label sizes depend on a compact
 * flag and whose colors depend on a selection state. The other is a text-field decoration that
 * shows a placeholder under set conditions. Both read MutableState values directly, so a change to
 * those values recomposes them.
 */
package app.sync4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SettingsBackupRestore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import theme.ActionStyles

@Composable
fun BoxScope.ActionContent(
    compact: Boolean,
    label: String,
    selected: MutableState<Boolean>,
) {
    // The row fills its box and centers its content; horizontal padding is 10dp in compact mode
    // and 14dp otherwise.
    Row(
        modifier = Modifier.fillMaxSize().padding(horizontal = (if (compact) 10 else 14).dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so the label text is the only readable name for the
        // action; the icon is 18dp when compact and 22dp otherwise.
        Icon(
            imageVector = Icons.Filled.SettingsBackupRestore,
            contentDescription = null,
            modifier = Modifier.size((if (compact) 18 else 22).dp),
            tint = if (selected.value) ActionStyles.active else ActionStyles.inactive,
        )
        // The gap between icon and label is 6dp when compact and 8dp otherwise.
        Spacer(Modifier.width((if (compact) 6 else 8).dp))
        val style = if (compact) MaterialTheme.typography.labelSmall else MaterialTheme.typography.labelMedium
        // The label uses the same tint rule as the icon, so both switch together when
        // selected.value flips.
        Text(
            text = label,
            color = if (selected.value) ActionStyles.active else ActionStyles.inactive,
            style = style,
        )
    }
}

// Decoration box for a text field: shows the placeholder while the field is empty.
@Composable
fun PlaceholderDecoration(
    showPlaceholder: Boolean,
    placeholder: String,
    value: MutableState<TextFieldValue>,
    innerTextField: @Composable () -> Unit,
) {
    // Both conditions must hold: an empty text with showPlaceholder false shows nothing, and any
    // typed character hides the placeholder.
    if (value.value.text.isEmpty() && showPlaceholder) {
        Text(
            text = placeholder,
            color = ActionStyles.placeholder,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    // innerTextField is emitted on every pass, so the editable field keeps its input and cursor
    // even while the placeholder is visible.
    innerTextField()
}
