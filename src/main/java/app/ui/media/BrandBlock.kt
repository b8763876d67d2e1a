/*
 * Lays out the brand logo in a centred column, optionally followed by the app's name and tagline,
 * with all images and texts read from app resources.
 */
package app.ui.media

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.theme.TextPrimary
import app.theme.TextSecondary
import com.evvonia.app.R

/**
 * The brand block of the welcome screen: the logo [size] dp tall and, with [showLabel], the app's
 * name and tagline under it (the texts of MediaActionButtons in MediaComponents.kt).
 */
@Composable
fun MediaComponents(size: Int, showLabel: Boolean, modifier: Modifier = Modifier) {
    // Children sit 8 dp apart and are centred horizontally; the caller's modifier sizes and places
    // the whole column.
    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The logo is square because size.dp sets both sides, so size 120 gives a 120 by 120 dp
        // image.
        Image(
            painter = painterResource(R.drawable.brand_logo),
            contentDescription = stringResource(R.string.brand_logo_description),
            modifier = Modifier.size(size.dp),
        )
        // With showLabel false the column holds only the logo, so no spacing is added below it.
        if (showLabel) {
            Text(
                stringResource(R.string.brand_name),
                color = TextPrimary,
                style = MaterialTheme.typography.headlineMedium,
                textAlign = TextAlign.Center,
            )
            // The tagline uses a smaller body style and the secondary colour, so it reads as
            // subordinate to the name above it.
            Text(
                stringResource(R.string.brand_tagline),
                color = TextSecondary,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center,
            )
        }
    }
}
