/*
 * Lays out the player overlay, which shows an icon, title, message and action for the selected
 * destination, sized from the available width and the font scale. Size classes taken from the
 * constraints choose icon dimensions, text styles and spacing. These values are captured into
 * composable slots that are passed to the overlay helpers. Television devices in expanded mode get
 * a centered column, and all other cases get a horizontally padded row. A dismiss and confirm
 * button pair for dialogs is also built here.
 */
package app.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dashboard.SyncStatus

@Composable
private fun BoxWithConstraintsScope.PlayerOverlayContent(
    status: SyncStatus?,
    selected: HomeDestination,
    showStatusMessage: Boolean,
    isExpanded: Boolean,
) {
    // Width thresholds grow with the user's font scale, never shrink below the base values.
    val fontScale = LocalDensity.current.fontScale.coerceAtLeast(1f)
    // With fontScale 1.5 the wide threshold becomes 192.dp. Wide needs at least 128 and compact
    // needs under 88 at the same scale, so the two never hold together.
    val isWide = maxWidth >= 128.dp * fontScale
    val isCompact = !isExpanded && maxWidth < 88.dp * fontScale
    val onTelevision = isExpanded && isTelevisionDevice()

    // Expanded is tested first in each of these choices, so it overrides the wide size even when
    // the width qualifies.
    val iconContainerSize = when {
        isExpanded -> 68.dp
        isCompact -> 44.dp
        isWide -> 80.dp
        else -> 56.dp
    }
    val iconSize = when {
        isExpanded -> 36.dp
        isCompact -> 24.dp
        isWide -> 44.dp
        else -> 30.dp
    }
    val titleStyle = when {
        isExpanded -> MaterialTheme.typography.headlineSmall
        isCompact -> MaterialTheme.typography.titleMedium
        isWide -> MaterialTheme.typography.headlineMedium
        else -> MaterialTheme.typography.titleLarge
    }
    val bodyStyle = when {
        isExpanded -> MaterialTheme.typography.bodyMedium
        isCompact -> MaterialTheme.typography.bodySmall
        isWide -> MaterialTheme.typography.titleMedium
        else -> MaterialTheme.typography.bodyMedium
    }
    val messageGap = if (!isExpanded && isWide) 22.dp else 16.dp

    val icon: @Composable () -> Unit = {
        OverlayIcon(selected, iconContainerSize, iconSize)
    }
    val detail = selected.detail
    val isStatusMessage = status != null || (detail == null && showStatusMessage)
    // A status label wins, then the destination detail. With neither, isStatusMessage picks
    // between the two string resources: for example, no status, no detail and showStatusMessage
    // false yields the error title.
    val message = status?.label
        ?: detail
        ?: stringResource(
            if (isStatusMessage) R.string.last_content_unavailable_body
            else R.string.player_window_error_title,
        )
    val title: @Composable () -> Unit = {
        OverlayTitle(selected, titleStyle)
    }
    val body: @Composable () -> Unit = {
        OverlayMessage(isStatusMessage, status, selected, messageGap, message, bodyStyle)
    }
    val action: @Composable () -> Unit = {
        OverlayAction(status, selected)
    }
    val details: @Composable () -> Unit = {
        OverlayDetails(isWide, isExpanded, title, body, action)
    }

    // Returning here keeps the row layout below from also being composed.
    if (onTelevision) {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            icon()
            details()
        }
        return
    }

    // Padding and spacing step from compact to default to wide, for example 14, 20 and 24 dp
    // horizontally.
    Row(
        modifier = Modifier.fillMaxSize().padding(
            horizontal = if (isCompact) 14.dp else if (isWide) 24.dp else 20.dp,
        ),
        horizontalArrangement = Arrangement.spacedBy(
            if (isCompact) 12.dp else if (isWide) 22.dp else 18.dp,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        details()
    }
}

@Composable
private fun RowScope.PremiumDialogButtons(
    onDismiss: () -> Unit,
    isWorking: Boolean,
    canConfirm: Boolean,
    onConfirm: () -> Unit,
) {
    // Dismiss stays enabled unless work is in progress, and confirm additionally requires
    // canConfirm.
    PremiumDialogButton(
        text = stringResource(2131821810),
        onClick = onDismiss,
        enabled = !isWorking,
    )
    PremiumDialogButton(
        text = stringResource(2131821782),
        onClick = onConfirm,
        enabled = canConfirm && !isWorking,
        isPrimary = true,
    )
}
