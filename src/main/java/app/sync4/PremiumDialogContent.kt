/*
 * Lays out the premium purchase choices as a full-width, centred column with 12dp gaps, placed
 * inside a caller's column. The first button calls onDismiss; the second is either the lifetime
 * option, which follows the enabled flag and calls onLifetimeClick, or the monthly option.
 */
package app.sync4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

class PremiumDialogContent(
    private val enabled: Boolean,
    private val onDismiss: () -> Unit,
    private val isLifetime: Boolean,
    private val onLifetimeClick: () -> Unit,
    private val onMonthlyClick: () -> Unit,
) {
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This button shares the enabled flag with the lifetime option, while the monthly
            // option ignores it.
            PremiumOptionButton(stringResource(2131822384), enabled, onDismiss)
            if (isLifetime) {
                PremiumOptionButton(stringResource(2131821906), enabled, onLifetimeClick)
            } else {
                // Without the lifetime option the alternative is shown but disabled.
                PremiumOptionButton(stringResource(2131821912), false, onMonthlyClick)
            }
        }
    }
}
