/*
 * Draws the settings screen's side column, with a title, the app name and a pill-shaped back
 * button that runs the given ActivityAction when clicked.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import theme.AppColors
import common.ActivityAction

/** The settings screen's side header: its title and a back item that runs [onBack]. */
@Composable
fun ScreenHeader(onBack: ActivityAction) {
    // The fixed 150 dp width keeps the header a narrow side column, and its items sit 12 dp apart.
    Column(modifier = Modifier.width(150.dp).padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Settings", style = MaterialTheme.typography.headlineMedium, color = AppColors.TextPrimary)
        Text("EvvoNia", style = MaterialTheme.typography.bodyMedium, color = AppColors.TextSecondary)
        // ActivityAction is a () -> Unit, so it serves directly as onClick, and it goes back only
        // when its kind is 2. RoundedCornerShape(50) rounds each end by half the height, which
        // makes the pill.
        Surface(
            onClick = onBack,
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(50)),
            colors = ClickableSurfaceDefaults.colors(containerColor = AppColors.Card, contentColor = AppColors.TextSecondary,
                focusedContainerColor = AppColors.CardFocused, focusedContentColor = AppColors.TextPrimary),
        ) {
            // The label sets no colour, so it takes the surface's content colour, which changes
            // from secondary to primary text on focus.
            Text("← Back", modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp), style = MaterialTheme.typography.labelLarge)
        }
    }
}
