/*
 * Draws a padded row of two single-line headline texts, centred vertically and 6dp apart. The
 * first is the live TV label in the accent colour, and the second is the category position in the
 * dimmed colour. As a ColumnScope extension, it can only be called from inside a Column.
 */
package app.livetv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

@Composable
private fun ColumnScope.CategoryCardContent(
    index: Int,
    total: Int,
) {
    Row(
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.live_tv),
            color = Accent,
            maxLines = 1,
            style = MaterialTheme.typography.headlineLarge,
        )
        // The index and total go straight into the category_position format string, and nothing
        // here checks their range or a zero total.
        Text(
            text = stringResource(R.string.category_position, index, total),
            color = TextDim,
            maxLines = 1,
            style = MaterialTheme.typography.headlineLarge,
        )
    }
}
