/*
 * Renders the inside of a provider card in one of two layouts, chosen by selectionMode. In
 * selection mode it shows the name, a hint that depends on selected, and a read-only checkbox.
 * Otherwise it shows a compact row with the name, the provider type's label and, when selected, an
 * accent-coloured badge. The caller owns the selected state; nothing here changes it.
 */
package app.sync5

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evvonia.domain.model.Provider
import app.theme.AccentColor
import app.theme.TextPrimary as PrimaryTextColor
import app.theme.TextPrimary as TitleColor
import app.theme.TextSecondary as SecondaryTextColor

@Composable
internal fun ColumnScope.ProviderCardContent(
    selectionMode: Boolean,
    selected: Boolean,
    provider: Provider
) {
    // Selection mode uses a full-width row that pushes the checkbox to the far edge, while normal
    // mode keeps a compact row sized to its content.
    if (selectionMode) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A weight of 1 lets the text column take the width left after the checkbox, so a long
            // name can't push the checkbox off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = provider.name,
                    color = PrimaryTextColor,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The hint text flips with selected, so the same line tells the user whether a
                // press will add this playlist or that it is already included.
                Text(
                    text = if (selected) {
                        "Included in this combined source"
                    } else {
                        "Press to include this playlist"
                    },
                    color = SecondaryTextColor,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // A null onCheckedChange makes the checkbox display-only, so its tick only follows the
            // selected parameter and a tap on it does not toggle anything itself.
            Checkbox(
                checked = selected,
                onCheckedChange = null
            )
        }
    } else {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // maxLines = 1 keeps the compact card to one title line, so a long name is cut off
                // instead of wrapping.
                Text(
                    text = provider.name,
                    color = TitleColor,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelLarge
                )
                // The type label is a string resource that labelRes picks from the provider type.
                Text(
                    text = stringResource(provider.type.labelRes()),
                    color = SecondaryTextColor,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // The badge is shown only when selected is true; unselected cards show just the name
            // and type.
            if (selected) {
                Text(
                    text = stringResource(R.string.included_in_combined),
                    color = AccentColor,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
