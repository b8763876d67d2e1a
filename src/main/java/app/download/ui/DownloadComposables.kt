/*
 * Renders the downloads screen with Jetpack Compose. DownloadsScreen collects the view model's
 * uiState and shows a loading placeholder, an empty message or a grid of download cards; it also
 * hosts the folder picker, the delete confirmation and a snackbar for one-off messages. Each card
 * is built from a single DownloadItem and stacks a status badge, a progress section, an optional
 * failure message and action buttons. User actions travel up as callbacks: DownloadList binds each
 * one to its item, and DownloadsScreen passes them to view model methods. Besides the snackbar
 * host, the screen's only local state is whether the folder picker is open.
 */
@file:JvmName("DownloadComposables")

package app.download.ui

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evvonia.domain.model.DownloadFailureKind
import com.evvonia.domain.model.DownloadItem
import com.evvonia.domain.model.DownloadStatus
import com.evvonia.domain.model.isPausable
import com.evvonia.domain.model.isResumable
import folders.FolderPickerDialog
import app.navigation.NavigationStyle as HeaderStyle
import app.ui.AppScaffold
import storage.rememberFolderPicker
import theme.Accent
import theme.CardBackground
import theme.ProgressTrack
import theme.StatusCancelled
import theme.StatusError
import theme.StatusSuccess
import theme.StatusWarning
import theme.TextMuted
import theme.TextPrimary
import theme.TextSecondary
import java.io.File
import java.util.Locale

/** Confirmation dialog shown before a download is deleted. */
@Composable
fun ItemActions(item: DownloadItem, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // The size shown is bytesWritten, the bytes already on the device, not the expected total.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text("Delete") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Keep") }
        },
        title = { Text("Delete download?") },
        text = { Text("${formatBytes(item.bytesWritten)} will be removed from this device.") }
    )
}

/**
 * Shows only the buttons the item's current state allows; Delete is always present, and the dialog
 * it leads to is shown by DownloadsScreen.
 */
@Composable
fun DownloadControls(
    item: DownloadItem,
    onPause: () -> Unit,
    onResume: () -> Unit,
    onRestart: () -> Unit,
    onDelete: () -> Unit
) {
    // Pause and Resume are checked separately, so whichever isPausable and isResumable both report
    // true for would show side by side.
    Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
        if (item.isPausable()) {
            TextButton(onClick = onPause) { Text("Pause") }
        }
        if (item.isResumable()) {
            TextButton(onClick = onResume) { Text("Resume") }
            // Restarting only makes sense once some bytes were written
            if (item.bytesWritten > 0L) {
                TextButton(onClick = onRestart) { Text("Restart") }
            }
        }
        TextButton(onClick = onDelete) { Text("Delete") }
    }
}

/**
 * One grid cell: the fraction is computed once here and shared with DownloadProgress, and the
 * callbacks are already bound to this item by DownloadList.
 */
@Composable
fun DownloadProgressRow(
    item: DownloadItem,
    onClick: () -> Unit,
    onPause: () -> Unit,
    onResume: () -> Unit,
    onRestart: () -> Unit,
    onDelete: () -> Unit
) {
    val progress = progressFraction(item)
    // clip comes before clickable so the touch ripple stays inside the rounded corners.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            // Only completed downloads can be opened
            .clickable(enabled = item.status == DownloadStatus.COMPLETED, onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        color = CardBackground
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            StatusBadge(item.status, Modifier)
            DownloadProgress(item, progress)
            FailureMessage(item)
            DownloadControls(item, onPause, onResume, onRestart, onDelete)
        }
    }
}

/** Fraction of the download that is done, or null when the total size is unknown. */
fun progressFraction(item: DownloadItem): Float? {
    // A zero or negative total counts as unknown, like null, which also rules out dividing by
    // zero.
    val total = item.totalBytes?.takeIf { it > 0L } ?: return null
    // Clamped so an overshoot never exceeds a full bar; for example 3000 written of 2048 gives
    // 1.0, and 512 of 2048 gives 0.25.
    return (item.bytesWritten.toFloat() / total).coerceIn(0.0f, 1.0f)
}

@Composable
fun FailureMessage(item: DownloadItem) {
    // Returns early when failureMessage yields null, which happens only for
    // DownloadFailureKind.NONE.
    val message = failureMessage(item.failureKind) ?: return
    // A failure kind is shown only on failed or paused items, so a kind left over on a completed
    // or downloading item stays hidden.
    if (item.status != DownloadStatus.FAILED && item.status != DownloadStatus.PAUSED) return
    // Running out of storage gets the warning colour; every other kind uses the error colour.
    val color = if (item.failureKind == DownloadFailureKind.INSUFFICIENT_STORAGE) StatusWarning else StatusError
    Column(modifier = Modifier.padding(top = 6.dp)) {
        Text(message, color = color, style = MaterialTheme.typography.labelMedium)
        // The free-text reason is added below the message only when it has some non-whitespace
        // text.
        val reason = item.failureReason?.takeUnless { it.isBlank() }
        if (reason != null) {
            Text(reason, color = TextSecondary, style = MaterialTheme.typography.labelSmall)
        }
    }
}

@Composable
fun failureMessage(kind: DownloadFailureKind): String? = when (kind) {
    DownloadFailureKind.NONE -> null
    DownloadFailureKind.INSUFFICIENT_STORAGE -> stringResource(2131820822)
    DownloadFailureKind.STORAGE_UNAVAILABLE -> stringResource(2131820824)
    DownloadFailureKind.NETWORK -> stringResource(2131820821)
    DownloadFailureKind.SOURCE_UNAVAILABLE -> stringResource(2131820823)
    DownloadFailureKind.UNKNOWN -> stringResource(2131820825)
}

@Composable
fun DownloadProgress(item: DownloadItem, progress: Float?) {
    // Either shows only a status label or a bar with its percentage label and a size line,
    // depending on status and progress.
    val status = item.status
    // A bar is only shown while downloading or when paused after some progress
    if (status != DownloadStatus.DOWNLOADING && (status != DownloadStatus.PAUSED || item.bytesWritten <= 0L)) {
        // Every other status (and a paused item with nothing written) gets only its status label
        // and no size line.
        Text(
            statusLabel(status),
            modifier = Modifier.padding(top = 8.dp),
            color = TextSecondary,
            style = MaterialTheme.typography.labelSmall
        )
        return
    }
    // Paused bars use the warning colour to set them apart from active ones.
    val barColor = if (status == DownloadStatus.PAUSED) StatusWarning else Accent
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val barModifier = Modifier.weight(1.0f).height(4.dp)
        // Known total gives a determinate bar; an active download with no known total gives an
        // indeterminate one; a paused item with no known total shows an empty bar.
        if (progress != null) {
            LinearProgressIndicator(
                progress = { progress },
                modifier = barModifier,
                color = barColor,
                trackColor = ProgressTrack
            )
        } else if (status == DownloadStatus.DOWNLOADING) {
            LinearProgressIndicator(modifier = barModifier, color = barColor, trackColor = ProgressTrack)
        } else {
            LinearProgressIndicator(
                progress = { 0.0f },
                modifier = barModifier,
                color = barColor,
                trackColor = ProgressTrack
            )
        }
        // Truncated, not rounded: a fraction of 0.256 shows as 25%, and 0.999 as 99%. Without a
        // known total the status label appears instead.
        val progressLabel = progress?.let { "${(it * 100).toInt()}%" } ?: statusLabel(status)
        Text(progressLabel, color = TextSecondary, style = MaterialTheme.typography.labelSmall)
    }
    // Same unknown-total rule as progressFraction, so the written-of-total form is used exactly
    // when a fraction exists.
    val total = item.totalBytes?.takeIf { it > 0L }
    val sizeText = total?.let {
        stringResource(2131820832, formatBytes(item.bytesWritten), formatBytes(it))
    } ?: stringResource(2131820833, formatBytes(item.bytesWritten))
    Text(
        sizeText,
        modifier = Modifier.padding(top = 4.dp),
        color = TextMuted,
        style = MaterialTheme.typography.labelSmall
    )
}

/**
 * Shown only when loading has finished and the list is empty.
 */
@Composable
fun EmptyState() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(2131820820), color = TextPrimary, style = MaterialTheme.typography.titleLarge)
            Text(
                stringResource(2131820819),
                modifier = Modifier.padding(horizontal = 32.dp),
                color = TextSecondary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Lays downloads out in an adaptive grid and binds each callback to its item, so the cards only
 * deal with plain lambdas.
 */
@Composable
fun DownloadList(
    downloads: List<DownloadItem>,
    onClick: (DownloadItem) -> Unit,
    onPause: (DownloadItem) -> Unit,
    onResume: (DownloadItem) -> Unit,
    onRestart: (DownloadItem) -> Unit,
    onDelete: (DownloadItem) -> Unit
) {
    // Narrow screens get smaller cells
    val columns = if (LocalConfiguration.current.screenWidthDp < 700) GridCells.Adaptive(180.dp) else GridCells.Adaptive(250.dp)
    // Adaptive cells fit as many columns as the width allows at the minimum cell size chosen
    // above, so the column count follows the screen width.
    LazyVerticalGrid(
        columns = columns,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The grid has no item keys, so cells are identified by position within the list.
        items(downloads) { item ->
            DownloadProgressRow(
                item = item,
                onClick = { onClick(item) },
                onPause = { onPause(item) },
                onResume = { onResume(item) },
                onRestart = { onRestart(item) },
                onDelete = { onDelete(item) }
            )
        }
    }
}

/**
 * Shown while uiState reports isLoading, whatever the list holds.
 */
@Composable
fun Placeholder() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(modifier = Modifier.size(48.dp), color = Accent)
            Text(stringResource(2131820829), color = TextPrimary, style = MaterialTheme.typography.bodyLarge)
        }
    }
}

/**
 * The tint is used twice: at full strength for the text and at 15% alpha as the background.
 */
@Composable
fun InfoBanner(text: String, subtitle: String?, tint: Color) {
    Surface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        shape = RoundedCornerShape(10.dp),
        color = tint.copy(alpha = 0.15f)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(text, color = tint, style = MaterialTheme.typography.labelMedium)
            if (subtitle != null) {
                Text(subtitle, color = TextSecondary, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

@Composable
fun DownloadsScreen(
    onNavigate: (String) -> Unit,
    viewModel: DownloadsViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below started, so the
    // screen stays quiet in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Resolved here during composition, because the picker's failure callback runs outside
    // composition and cannot call stringResource itself.
    val pickerUnavailable = stringResource(2131821122)
    var showFolderPicker by remember { mutableStateOf(false) }
    // The first callback receives the chosen Uri, saves it through setTreeUri and closes the
    // folder dialog; the second posts pickerUnavailable as a user message.
    val pickFolder = rememberFolderPicker(
        { uri: Uri ->
            viewModel.setTreeUri(uri)
            showFolderPicker = false
        },
        { viewModel.showMessage(pickerUnavailable) }
    )
    val defaultLocationName = stringResource(2131820802)
    // The view model's displayName wins; the resource string is used only when it is null.
    val locationName = state.storage.displayName ?: defaultLocationName
    // A plain output directory takes precedence over the tree Uri; when both are null no path
    // banner is shown.
    val locationPath = state.storage.outputDirectory ?: state.storage.treeUri
    // Passing clearUserMessage lets the view model drop the message once the snackbar is gone, so
    // it is not shown again.
    UserMessageEffect(state.userMessage, snackbarHostState, viewModel::clearUserMessage)
    // The outer Box lets the SnackbarHost overlay the scaffold at the bottom centre rather than
    // take part in its layout.
    Box(modifier = Modifier.fillMaxSize()) {
        AppScaffold(
            "downloads",
            onNavigate,
            stringResource(2131821435),
            locationName,
            null,
            HeaderStyle.TopBar,
            true,
            false,
            null,
            null
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                if (locationPath != null) {
                    InfoBanner(text = locationPath, subtitle = null, tint = Accent)
                }
                TextButton(onClick = { showFolderPicker = true }) { Text("Change folder") }
                when {
                    // Loading is checked first, so an empty list during loading shows the spinner
                    // rather than the empty message.
                    state.isLoading -> Placeholder()
                    state.downloads.isEmpty() -> EmptyState()
                    else -> DownloadList(
                        downloads = state.downloads,
                        onClick = { item -> viewModel.openDownload(context, item) },
                        onPause = viewModel::pause,
                        onResume = viewModel::resume,
                        onRestart = viewModel::restart,
                        onDelete = viewModel::requestDelete
                    )
                }
            }
        }
        SnackbarHost(
            snackbarHostState,
            Modifier.align(Alignment.BottomCenter).padding(bottom = 18.dp)
        )
    }
    if (showFolderPicker) {
        // Read inside the if so the dialog opens at the current output directory, or with a null
        // start directory when none is set.
        val outputDirectory = state.storage.outputDirectory
        FolderPickerDialog(
            outputDirectory?.let { File(it) },
            { directory: File ->
                viewModel.setOutputDirectory(directory.absolutePath)
                // Choosing a directory stores its absolute path and closes the dialog, the same
                // way the Uri path closes it in the picker callback above.
                showFolderPicker = false
            },
            { showFolderPicker = false },
            pickFolder
        )
    }
    val pendingDelete = state.pendingDelete
    // The confirmation appears whenever uiState has a pendingDelete item; confirming or dismissing
    // is left to the view model, which is expected to clear it.
    if (pendingDelete != null) {
        ItemActions(pendingDelete, viewModel::confirmDelete, viewModel::dismissDeleteConfirm)
    }
}

/** Shows [message] in a snackbar and reports back once it has been shown. */
@Composable
fun UserMessageEffect(message: String?, snackbarHostState: SnackbarHostState, onShown: () -> Unit) {
    // Keyed on the message: a new value cancels a snackbar still showing and starts over, in which
    // case onShown is not called for the replaced message. The same text arriving again without
    // being cleared does not restart the effect.
    LaunchedEffect(message) {
        if (message != null) {
            // showSnackbar suspends until the snackbar is dismissed or times out, so onShown runs
            // only after it has actually left the screen.
            snackbarHostState.showSnackbar(message)
            onShown()
        }
    }
}

@Composable
fun StatusBadge(status: DownloadStatus, modifier: Modifier) {
    // Exhaustive over all six statuses; the colour is drawn at 90% alpha behind white text.
    val color = when (status) {
        DownloadStatus.COMPLETED -> StatusSuccess
        DownloadStatus.DOWNLOADING -> Accent
        DownloadStatus.PAUSED -> StatusWarning
        DownloadStatus.FAILED -> StatusError
        DownloadStatus.PENDING -> TextMuted
        DownloadStatus.CANCELLED -> StatusCancelled
    }
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = color.copy(alpha = 0.9f)
    ) {
        Text(
            statusLabel(status),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = Color.White,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Divides by 1024 until the value drops below 1024 or reaches TB, so anything larger stays in TB.
 * For example, 1536 becomes 1.5 KB and 1023 stays 1023 B.
 */
fun formatBytes(bytes: Long): String {
    val units = listOf("B", "KB", "MB", "GB", "TB")
    var value = bytes.toDouble()
    var unitIndex = 0
    while (value >= 1024.0 && unitIndex < units.lastIndex) {
        value /= 1024.0
        unitIndex++
    }
    // Byte counts are printed as exact integers; this also covers zero and negative input, which
    // never enters the loop.
    if (unitIndex == 0) {
        return "$bytes B"
    }
    // Uses the default locale, so the decimal separator follows the device, for example 1,5 KB in
    // some locales.
    return String.format(Locale.getDefault(), "%.1f %s", value, units[unitIndex])
}

@Composable
fun statusLabel(status: DownloadStatus): String = when (status) {
    DownloadStatus.COMPLETED -> stringResource(2131820840)
    DownloadStatus.DOWNLOADING -> stringResource(2131820841)
    DownloadStatus.PAUSED -> stringResource(2131820843)
    DownloadStatus.FAILED -> stringResource(2131820842)
    DownloadStatus.PENDING -> stringResource(2131820845)
    DownloadStatus.CANCELLED -> stringResource(2131820839)
}
