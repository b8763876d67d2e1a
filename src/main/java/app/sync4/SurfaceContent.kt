/*
 * Lays out one selectable option row: a FocusableSurface bound to the selected flag and onAction,
 * followed by a label and a smaller description, both resolved from string resources.
 */
package app.sync4

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.TextPrimary
import app.theme.TextSecondary
import app.ui.content.FocusableSurface

@Composable
fun SurfaceContent(
    @StringRes labelResId: Int,
    @StringRes descriptionResId: Int,
    selected: Boolean,
    onAction: () -> Unit,
) {
    // Padding of 8dp on every side and a 12dp gap separate the control from the text; vertical
    // centering lines the control up with the middle of the text column.
    Row(
        modifier = Modifier.padding(
            horizontal = 8.dp,
            vertical = 8.dp,
        ),
        horizontalArrangement = Arrangement.spacedBy(
            12.dp,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onAction reaches only this surface; the texts and the row carry no click handling of
        // their own.
        FocusableSurface(selected, onAction, null, false, null)
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                text = stringResource(labelResId),
                color = TextPrimary,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = stringResource(
                    descriptionResId,
                ),
                modifier = Modifier,
                color = TextSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
