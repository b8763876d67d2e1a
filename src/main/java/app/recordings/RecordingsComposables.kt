/*
 * Builds the recordings screen: a lazy list with a search field, an optional empty placeholder,
 * one row per recording with actions chosen by its status, and a footer. RecordingsScreen keeps
 * only the id of the row being edited; that row is swapped for RecordingEditPanel, which holds the
 * name and paddings itself and hands them back through onSave. Every change to a recording leaves
 * through the screen's callbacks; nothing here writes recordings itself. RecordingAction is the
 * shared clickable label whose border shows focus.
 */
package app.recordings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation.NavigationStyle
import app.search.SearchField
import app.ui.AppScaffold
import com.evvonia.R
import com.evvonia.domain.model.RecordingItem
import com.evvonia.domain.model.RecordingStatus
import java.text.DateFormat
import java.util.Date
import theme.AppColors

/** The list's fixed items: the empty placeholder and the footer (CategoryStore 19). */
object RecordingsComposables {
    val empty: @Composable () -> Unit = {
        Text(stringResource(R.string.recordings_empty), modifier = Modifier.padding(vertical = 24.dp), color = AppColors.TextSecondary)
    }

    /**
     * Always the list's last item, shown after the rows and after an empty result as well.
     */
    val footer: @Composable () -> Unit = {
        Text(stringResource(R.string.recordings_footer), modifier = Modifier.padding(vertical = 12.dp), color = AppColors.TextSecondary)
    }
}

/** One recording: its programme, channel, times and status. */
@Composable
fun RecordingRow(item: RecordingItem, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        // A recording without a programme title is shown under its channel name.
        Text(item.programTitle ?: item.channelName, color = AppColors.TextPrimary, style = MaterialTheme.typography.titleMedium)
        // The formatter is made on every composition and follows the device locale, with a medium
        // date and a short time.
        val times = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        Text("${item.channelName} · ${times.format(Date(item.scheduledStartMs))}", color = AppColors.TextSecondary)
        // Only a failed recording is drawn in the accent colour.
        Text(statusText(item), color = if (item.status == RecordingStatus.FAILED) AppColors.Accent else AppColors.TextSecondary)
    }
}

/**
 * This is composable because stringResource can only be read during composition.
 */
@Composable
private fun statusText(item: RecordingItem): String = when (item.status) {
    RecordingStatus.SCHEDULED -> stringResource(R.string.recordings_status_scheduled)
    RecordingStatus.RECORDING -> stringResource(R.string.recordings_status_recording)
    // Integer division rounds down, so 1,500,000 bytes shows 1464 KB and anything under 1024 bytes
    // shows 0 KB.
    RecordingStatus.COMPLETED -> stringResource(R.string.recordings_status_completed) + " · ${item.bytesWritten / 1024} KB"
    // A missing failure reason is passed to the format string as an empty string.
    RecordingStatus.FAILED -> stringResource(R.string.recordings_status_failed, item.failureReason ?: "")
    RecordingStatus.CANCELLED -> stringResource(R.string.recordings_status_cancelled)
}

/**
 * The recordings list (route "recordings"): a search field, then the rows newest first, each with its actions;
 * Edit opens the row's editor (its name, and a recording still to come starts earlier or ends later).
 */
@Composable
fun RecordingsScreen(
    state: RecordingsUiState,
    onPlay: (RecordingItem) -> Unit,
    onDelete: (RecordingItem) -> Unit,
    onCancel: (RecordingItem) -> Unit,
    onRetry: (RecordingItem) -> Unit,
    onEdit: (RecordingItem, String, Long, Long) -> Unit,
    onSearch: (String) -> Unit,
    onNavigate: (String) -> Unit,
    onBack: () -> Unit,
) {
    // Holds one id, so at most one row is edited at a time. Opening a second editor closes the
    // first.
    var editing by remember { mutableStateOf<String?>(null) }
    val searchFocus = remember { FocusRequester() }
    AppScaffold(
        currentRoute = "recordings",
        onNavigate = onNavigate,
        title = stringResource(R.string.recording_channel_name),
        subtitle = null,
        initialFocus = NavigationStyle.Content,
        showNavigation = false,
        showBack = true,
        onBack = onBack,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
            contentPadding = PaddingValues(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item { SearchField(state.query, { onSearch(it as String) }, stringResource(R.string.recordings_search), Modifier.fillMaxWidth(), searchFocus) {} }
            // The placeholder needs no items, no load in progress and a blank query. An empty
            // search result therefore shows only the search field and the footer.
            if (state.items.isEmpty() && !state.isLoading && state.query.isBlank()) item { RecordingsComposables.empty() }
            // Keying by id keeps each row's remembered state, such as the editor's fields, with
            // its recording when the list changes order.
            items(state.items, key = { it.id }) { item ->
                if (editing == item.id) {
                    // The editor is closed before onEdit runs. The two Longs passed on are the
                    // paddings in milliseconds, not new start and end times.
                    RecordingEditPanel(item, onSave = { name, start, end -> editing = null; onEdit(item, name, start, end) }, onCancel = { editing = null })
                    // Skips the normal row, so the edited recording appears only as its editor.
                    return@items
                }
                Row(
                    modifier = Modifier.fillMaxWidth().background(AppColors.TextPrimary.copy(alpha = 0.06f), RoundedCornerShape(8.dp)).padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weight gives the text the free width, so the action labels keep their
                    // natural size.
                    RecordingRow(item, Modifier.weight(1f))
                    // CANCELLED reaches the else branch and gets only Delete.
                    when (item.status) {
                        RecordingStatus.COMPLETED -> {
                            RecordingAction(stringResource(R.string.recordings_play)) { onPlay(item) }
                            RecordingAction(stringResource(R.string.recordings_delete)) { onDelete(item) }
                        }
                        RecordingStatus.SCHEDULED, RecordingStatus.RECORDING -> RecordingAction(stringResource(R.string.recordings_cancel)) { onCancel(item) }
                        RecordingStatus.FAILED -> {
                            RecordingAction(stringResource(R.string.recordings_retry)) { onRetry(item) }
                            RecordingAction(stringResource(R.string.recordings_delete)) { onDelete(item) }
                        }
                        else -> RecordingAction(stringResource(R.string.recordings_delete)) { onDelete(item) }
                    }
                    // Edit is offered for every status. Only a scheduled recording shows the
                    // padding controls in the editor.
                    RecordingAction(stringResource(R.string.recordings_edit)) { editing = item.id }
                }
            }
            item { RecordingsComposables.footer() }
        }
    }
}

/** A recording's editor: its name; a recording still to come starts or ends 30 minutes more at each press. */
@Composable
private fun RecordingEditPanel(item: RecordingItem, onSave: (String, Long, Long) -> Unit, onCancel: () -> Unit) {
    // These values live only while the panel is shown. Reopening the editor starts again from the
    // item, with both paddings at zero.
    var name by remember { mutableStateOf(item.programTitle ?: item.channelName) }
    var startPadding by remember { mutableStateOf(0L) }
    var endPadding by remember { mutableStateOf(0L) }
    val times = DateFormat.getTimeInstance(DateFormat.SHORT)
    Column(
        modifier = Modifier.fillMaxWidth().background(AppColors.TextPrimary.copy(alpha = 0.1f), RoundedCornerShape(8.dp)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        OutlinedTextField(value = name, onValueChange = { name = it }, label = { Text(stringResource(R.string.recordings_name)) }, singleLine = true)
        if (item.status == RecordingStatus.SCHEDULED) {
            // Previews the padded times. For example, a 20:00–21:00 recording after two "start
            // earlier" presses has startPadding 3,600,000 ms and shows 19:00–21:00.
            Text(times.format(Date(item.scheduledStartMs - startPadding)) + " – " + times.format(Date(item.scheduledEndMs + endPadding)), color = AppColors.TextSecondary)
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Each press adds 30 minutes with no upper limit. There is no way to take a step
                // back except Cancel.
                RecordingAction(stringResource(R.string.recordings_start_earlier)) { startPadding += PADDING_STEP_MS }
                RecordingAction(stringResource(R.string.recordings_end_later)) { endPadding += PADDING_STEP_MS }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // A blank name makes Save do nothing. Otherwise the name is trimmed before it is
            // passed on.
            RecordingAction(stringResource(R.string.recordings_save)) { if (name.isNotBlank()) onSave(name.trim(), startPadding, endPadding) }
            RecordingAction(stringResource(R.string.dialog_cancel), onCancel)
        }
    }
}

/** One press of the editor's padding: 30 minutes (the first commit's player editor steps the same). */
private const val PADDING_STEP_MS = 30 * 60_000L

@Composable
private fun RecordingAction(label: String, onClick: () -> Unit) {
    // Tracks the focus of the focus target that clickable adds, so the border turns to the accent
    // colour while the label has focus.
    var focused by remember { mutableStateOf(false) }
    Text(
        label,
        color = AppColors.TextPrimary,
        modifier = Modifier
            .onFocusChanged { focused = it.isFocused }
            .border(2.dp, if (focused) AppColors.Accent else AppColors.TextSecondary, RoundedCornerShape(6.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 6.dp),
    )
}
