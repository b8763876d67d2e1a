/*
 * Draws at most one live TV dialog at a time, chosen by which of the caller's state values is set.
 * Each choice goes to the view model or to numbered action objects, and the dialog then closes
 * through the caller's setters. Every dialog is a DialogCard holding Option rows: DialogCard dims
 * the screen, closes on a click outside and moves focus to the one option given its
 * FocusRequester. The split-screen picker is driven by viewModel.splitTarget rather than by a
 * parameter, and several options write viewModel.state directly before running an action after it.
 */
package app.livetv

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewModelScope
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.channel.ChannelCallbacks
import app.channel.ChannelSelectAction
import app.channel.channelPickerDialog
import app.theme.AccentColor
import app.theme.SurfaceColor
import app.theme.SurfaceVariantColor
import app.theme.TextPrimary
import app.theme.TextSecondary
import com.evvonia.app.R
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.SyncState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Live TV's dialogs, drawn over the screen in its own window so that the remote and the screen
 * text reach them: a channel's options, a category's options, renaming a group, and the options
 * menu (refresh with the status panel, live source, new group, the hidden lists). Back closes the
 * top one first.
 */
@Composable
fun LiveTvDialogs(
    state: LiveTvUiState,
    channelCallbacks: ChannelCallbacks,
    viewModel: LiveTvViewModel,
    showSettingsMenu: Boolean,
    settingsSection: String,
    categoryForActions: Category?,
    channelForActions: Channel?,
    categoryToRename: Category?,
    showSearchDialog: Boolean,
    showSortDialog: Boolean,
    channelForDetails: Channel?,
    setShowSettingsMenu: (Boolean) -> Unit,
    setSettingsSection: (String) -> Unit,
    setCategoryForActions: (Category?) -> Unit,
    setChannelForActions: (Channel?) -> Unit,
    setCategoryToRename: (Category?) -> Unit,
    setShowSearchDialog: (Boolean) -> Unit,
    setShowSortDialog: (Boolean) -> Unit,
    setChannelForDetails: (Channel?) -> Unit,
    onChannelClick: (Channel, List<Channel>, Long?) -> Unit,
    providerLabel: (Long) -> String?,
    onNavigate: (String) -> Unit,
    scope: CoroutineScope,
) {
    // The channel whose multi-view dialog is open (its options' or the colour key's "Add to split screen"):
    // it goes to multi-view's first free slot, unless it is there already.
    val splitChannel = (viewModel.splitTarget.value as? ChannelTarget)?.channel
    // Also runs when the split channel becomes null. It looks up multi-view's first free slot,
    // where a slot of zero or more counts as free, and passes whether one exists and whether the
    // channel is already shown.
    LaunchedEffect(splitChannel) {
        val slot = channelCallbacks.slots.firstFreeSlot()
        ChannelSelectAction(splitChannel, slot >= 0, splitChannel?.id in state.multiViewChannelIds, channelCallbacks, slot).invoke()
    }
    when {
        // Only the first matching branch is composed, so this order decides which dialog shows and
        // which BackHandler gets Back when several values are set. The split picker outranks
        // everything, then renaming, channel options, category options and the menu.
        splitChannel != null -> {
            // Clearing splitTarget recomposes with splitChannel null, which drops this branch and
            // reruns the slot effect above.
            BackHandler { viewModel.splitTarget.value = null }
            // "Open split screen": MultiViewAction 1 closes the dialog, clears the selection, releases
            // the preview and opens multi_view.
            channelPickerDialog(splitChannel, { viewModel.splitTarget.value = null }, {
                // The callback given to MultiViewAction stores whatever it receives as the new
                // split target, cast to SidebarItem, so a null argument clears the picker.
                MultiViewAction({ value: Any? -> viewModel.splitTarget.value = value as SidebarItem? }, viewModel, onNavigate, 1).invoke()
            }, channelCallbacks)
        }
        categoryToRename != null -> {
            BackHandler { setCategoryToRename(null) }
            GroupNameDialog(stringResource(R.string.live_rename_group), categoryToRename.name, { setCategoryToRename(null) }) { name ->
                // GroupActionHandler 1 renames the selected group.
                viewModel.state.value = viewModel.state.value.copy(selectedGroup = categoryToRename)
                // Runs after the state copy above so that the handler finds this category as the
                // selected group; the rename dialog is cleared only after the rename has been
                // requested.
                GroupActionHandler(viewModel, 1)(name)
                setCategoryToRename(null)
            }
        }
        channelForActions != null -> {
            BackHandler { setChannelForActions(null) }
            // onAddToSplit sets splitTarget, which the first branch picks up. The option closes
            // this dialog before calling it, so leaving the picker does not bring these options
            // back.
            ChannelOptions(state, viewModel, channelForActions, onAddToSplit = { viewModel.splitTarget.value = ChannelTarget(it) }) {
                setChannelForActions(null)
            }
        }
        categoryForActions != null -> {
            BackHandler { setCategoryForActions(null) }
            // Rename clears the category options and sets the group to rename in one step, so the
            // rename dialog replaces this one; that option therefore does not call close().
            CategoryOptions(state, viewModel, categoryForActions, onRename = { setCategoryForActions(null); setCategoryToRename(it) }) {
                setCategoryForActions(null)
            }
        }
        showSettingsMenu -> {
            // Back inside a section returns to the main options list; only from the main list does
            // it close the menu.
            BackHandler { if (settingsSection.isEmpty()) setShowSettingsMenu(false) else setSettingsSection("") }
            OptionsMenu(state, viewModel, settingsSection, setSettingsSection) {
                // The section is reset before the menu closes, so the menu opens on its main list
                // next time.
                setSettingsSection("")
                setShowSettingsMenu(false)
            }
        }
    }
}

@Composable
private fun ChannelOptions(state: LiveTvUiState, viewModel: LiveTvViewModel, channel: Channel, onAddToSplit: (Channel) -> Unit, close: () -> Unit) {
    // The category on screen decides, for each group, whether its option removes the channel or
    // adds it, and whether the move options appear.
    val category = state.selectedCategory
    // Virtual categories other than -999 and -998 are taken as the user's groups, here and in
    // CategoryOptions; each gets one add or remove option.
    val groups = state.categories.filter { it.isVirtual && it.id != -999L && it.id != -998L }
    val favorite = channel.id in state.favoriteStreamIds
    DialogCard(channel.displayName, close) { first ->
        Option(stringResource(if (favorite) R.string.live_remove_favorite else R.string.live_add_favorite), first) {
            viewModel.toggleChannelPin(ChannelTarget(channel)); close()
        }
        Option(stringResource(R.string.live_hide_channel)) { GroupActionHandler(viewModel, 3)(channel); close() }
        Option(stringResource(R.string.live_add_to_split)) { close(); onAddToSplit(channel) }
        // Example: on a group's own screen, that group offers to remove the channel and every
        // other group offers to add it.
        groups.forEach { group ->
            if (category?.id == group.id) {
                Option(stringResource(R.string.live_remove_from_group, group.name)) { CategoryActionHandler(viewModel, channel, 1)(group); close() }
            } else {
                Option(stringResource(R.string.live_add_to_group, group.name)) { CategoryActionHandler(viewModel, channel, 0)(group); close() }
            }
        }
        // Favourites and groups keep the user's order: a channel moves and the order is saved.
        if (category != null && category.isVirtual && category.id != -998L) {
            // Reordering is switched on for this category before the channel moves, and
            // ViewModelActionTask 5 runs after the move; Move down repeats the same three steps.
            Option(stringResource(R.string.live_move_up)) {
                viewModel.state.value = viewModel.state.value.copy(isReordering = true, reorderCategory = category)
                viewModel.moveChannelUp(channel)
                ViewModelActionTask(viewModel, 5).invoke(); close()
            }
            Option(stringResource(R.string.live_move_down)) {
                viewModel.state.value = viewModel.state.value.copy(isReordering = true, reorderCategory = category)
                viewModel.moveChannelDown(channel)
                ViewModelActionTask(viewModel, 5).invoke(); close()
            }
        }
    }
}

@Composable
private fun CategoryOptions(
    state: LiveTvUiState,
    viewModel: LiveTvViewModel,
    category: Category,
    onRename: (Category) -> Unit,
    close: () -> Unit,
) {
    // A group is a virtual category other than -999 and -998. A provider category is any
    // non-virtual one except -1000000, and only those get pin, hide and protect options.
    val isGroup = category.isVirtual && category.id != -999L && category.id != -998L
    val isProviderCategory = !category.isVirtual && category.id != -1000000L
    DialogCard(category.name, close) { first ->
        Option(stringResource(R.string.live_open), first) { CategoryAction(viewModel, category, 1).invoke(); close() }
        Option(stringResource(R.string.live_set_default)) { CategoryAction(viewModel, category, 0).invoke(); close() }
        if (isProviderCategory) {
            // The pin label is read from state.favoriteCategoryIds, so it offers the opposite of
            // the current state.
            val pinned = category.id in state.favoriteCategoryIds
            Option(stringResource(if (pinned) R.string.live_unpin else R.string.live_pin)) { viewModel.toggleCategoryPin(category); close() }
            Option(stringResource(R.string.live_hide_category)) { viewModel.hideCategory(category); close() }
            Option(stringResource(if (category.isUserProtected) R.string.live_unprotect else R.string.live_protect)) { viewModel.toggleCategoryLock(category); close() }
        }
        if (isGroup) {
            Option(stringResource(R.string.live_rename_group)) { onRename(category) }
            // Deletion runs in the view model's scope, not the composition's, so it carries on
            // after close() removes this dialog.
            Option(stringResource(R.string.live_delete_group)) {
                viewModel.viewModelScope.launch { DeleteCategoryJob(viewModel, category).execute() }; close()
            }
        }
        // The category with id -998 gets Clear recent and the one with id -1000000 gets Clear all;
        // both use CategoryAction's two-argument form.
        if (category.id == -998L) Option(stringResource(R.string.live_clear_recent)) { CategoryAction(category, viewModel).invoke(); close() }
        if (category.id == -1000000L) Option(stringResource(R.string.live_clear_all)) { CategoryAction(category, viewModel).invoke(); close() }
    }
}

@Composable
private fun OptionsMenu(
    state: LiveTvUiState,
    viewModel: LiveTvViewModel,
    section: String,
    setSection: (String) -> Unit,
    close: () -> Unit,
) {
    // An empty section shows the main options, and so does any section name other than the three
    // below.
    when (section) {
        "hidden_channels" -> DialogCard(stringResource(R.string.hidden_channels_title), close) { first ->
            Text(stringResource(R.string.hidden_channels_subtitle), color = TextSecondary, style = MaterialTheme.typography.bodySmall)
            // With nothing hidden, no option holds the focus requester, so DialogCard's focus
            // attempts fail and stop after ten.
            if (state.hiddenChannels.isEmpty()) Text(stringResource(R.string.live_nothing_hidden), color = TextSecondary)
            // Only the first row takes the focus requester. Choosing Show again leaves the dialog
            // open, since these rows do not call close().
            state.hiddenChannels.forEachIndexed { i, channel ->
                Option(stringResource(R.string.live_show_again, channel.displayName), if (i == 0) first else null) { viewModel.unhideChannel(channel) }
            }
        }
        "hidden_categories" -> DialogCard(stringResource(R.string.hidden_categories_title), close) { first ->
            Text(stringResource(R.string.hidden_categories_subtitle), color = TextSecondary, style = MaterialTheme.typography.bodySmall)
            if (state.hiddenCategories.isEmpty()) Text(stringResource(R.string.live_nothing_hidden), color = TextSecondary)
            state.hiddenCategories.forEachIndexed { i, category ->
                Option(stringResource(R.string.live_show_again, category.name), if (i == 0) first else null) { viewModel.unhideCategory(category) }
            }
            // Show all is offered only when more than one category is hidden; with one, its own
            // row does the same.
            if (state.hiddenCategories.size > 1) Option(stringResource(R.string.live_show_all)) { viewModel.unhideAllCategories() }
        }
        "new_group" -> GroupNameDialog(stringResource(R.string.live_new_group), "", close) { name ->
            GroupActionHandler(viewModel, 0)(name); close()
        }
        else -> DialogCard(stringResource(R.string.live_options), close) { first ->
            val refresh = remember(viewModel) { mutableStateOf(false) }
            // The flag is set before ToggleStateAction 2 runs with it, so the action sees it
            // already raised; it is remembered per view model.
            Option(stringResource(R.string.live_refresh_provider), first) {
                refresh.value = true
                ToggleStateAction(viewModel, refresh, 2).invoke()
            }
            // The status panel sits between the refresh option and the source list, and draws
            // nothing while no provider is set.
            SyncStatusPanel(state, viewModel)
            state.liveSources.forEach { option ->
                val active = option.source == state.activeSource
                // The active source gets a trailing check mark. A disabled source is still listed
                // and can take focus, but choosing it does nothing.
                Option(stringResource(R.string.live_source_option, option.title, option.subtitle.orEmpty()) + if (active) " ✓" else "") {
                    if (option.isEnabled) viewModel.switchLiveSource(option.source)
                }
            }
            // These three open a section of the same menu instead of a new dialog, so Back from a
            // section returns here.
            Option(stringResource(R.string.live_new_group)) { setSection("new_group") }
            Option(stringResource(R.string.hidden_channels_title)) { setSection("hidden_channels") }
            Option(stringResource(R.string.hidden_categories_title)) { setSection("hidden_categories") }
        }
    }
}

/** The refresh's status: one row each for live channels, movies, series and the guide. */
@Composable
private fun SyncStatusPanel(state: LiveTvUiState, viewModel: LiveTvViewModel) {
    // syncStates is keyed by provider id; a provider with no entry falls to the else branch below.
    val states by viewModel.syncManager.syncStates.collectAsState()
    val providerId = state.provider?.id ?: return
    // Example: with no entry for the provider and state.isRefreshing true, the panel reads the
    // same as Syncing. An Error adds its message after a colon.
    val detail = when (val sync = states[providerId]) {
        is SyncState.Syncing -> stringResource(R.string.sync_status_detail_1)
        is SyncState.Partial -> stringResource(R.string.sync_status_detail_3)
        is SyncState.Error -> stringResource(R.string.sync_status_detail_4) + ": " + sync.message
        is SyncState.Success -> stringResource(R.string.sync_status_row_subtitle)
        else -> if (state.isRefreshing) stringResource(R.string.sync_status_detail_1) else stringResource(R.string.sync_status_row_subtitle)
    }
    Column(
        modifier = Modifier.fillMaxWidth().background(SurfaceVariantColor, RoundedCornerShape(10.dp)).padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // The four rows carry separate labels but all show the same detail, taken from the
        // provider's one sync state.
        listOf(R.string.sync_row_live, R.string.sync_row_movies, R.string.sync_row_series, R.string.sync_row_epg).forEach { row ->
            Row {
                Text(stringResource(row), color = TextPrimary, style = MaterialTheme.typography.bodySmall, modifier = Modifier.width(90.dp))
                Text(detail, color = TextSecondary, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

@Composable
private fun GroupNameDialog(title: String, initial: String, close: () -> Unit, onDone: (String) -> Unit) {
    // Keyed on initial, so the field restarts from the new name when the dialog is reused for
    // another group; otherwise typed text survives recomposition.
    val name = remember(initial) { mutableStateOf(initial) }
    DialogCard(title, close) { first ->
        Text(stringResource(R.string.live_group_name), color = TextSecondary, style = MaterialTheme.typography.bodySmall)
        SearchField(name.value, stringResource(R.string.live_group_name)) { name.value = it }
        // Save, not the text field, takes the first focus. It hands on the text exactly as typed,
        // an empty name included.
        Option(stringResource(R.string.live_save), first) { onDone(name.value) }
        Option(stringResource(R.string.dialog_cancel)) { close() }
    }
}

/** A card over a dimmed screen; its first option takes the focus. */
@Composable
private fun DialogCard(title: String, close: () -> Unit, content: @Composable (FocusRequester) -> Unit) {
    // One requester per card; the content lambda passes it to the option that should get focus
    // first.
    val first = remember { FocusRequester() }
    // Drawn over the screen's content, which HomeContent places after the dialogs.
    Box(
        modifier = Modifier
            .zIndex(1f)
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = close),
        contentAlignment = Alignment.Center,
    ) {
        // The card caps its height at 480 dp and places the content in a LazyColumn so that long
        // lists scroll; focusGroup makes the options one group for focus movement.
        Column(
            modifier = Modifier
                .width(420.dp)
                .heightIn(max = 480.dp)
                .background(SurfaceColor, RoundedCornerShape(16.dp))
                .padding(16.dp)
                .focusGroup(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Text(title, color = TextPrimary, style = MaterialTheme.typography.titleMedium)
            LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // All content is a single lazy item, so it is composed as a whole and scrolls as
                // one block.
                item { Column(verticalArrangement = Arrangement.spacedBy(6.dp)) { content(first) } }
            }
        }
    }
    // The first option may not be attached yet when this starts, so requestFocus can fail or
    // throw. It is retried up to ten times, 16 ms apart (about 160 ms), and stops at the first
    // success. Keyed on title, so switching to another section or dialog focuses again.
    LaunchedEffect(title) {
        repeat(10) {
            if (runCatching { first.requestFocus() }.getOrDefault(false)) return@LaunchedEffect
            kotlinx.coroutines.delay(16)
        }
    }
}

@Composable
private fun Option(label: String, requester: FocusRequester? = null, onClick: () -> Unit) {
    // Only the option given a requester can get DialogCard's first focus; the rest are reached by
    // moving focus with the remote.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().then(if (requester != null) Modifier.focusRequester(requester) else Modifier),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = SurfaceVariantColor,
            contentColor = TextPrimary,
            focusedContainerColor = AccentColor,
            focusedContentColor = Color.Black,
        ),
    ) {
        Text(label, modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp), style = MaterialTheme.typography.bodyMedium)
    }
}

/** The parental PIN a locked channel asks before it plays; a wrong one is said so. */
@Composable
internal fun ChannelPinDialog(error: String?, close: () -> Unit, onSubmit: (String) -> Unit) {
    // The PIN starts empty each time the dialog enters the composition. Input keeps digits only
    // and at most eight, so pasting 12-34-56-78-90 leaves 12345678.
    val pin = remember { mutableStateOf("") }
    DialogCard(stringResource(R.string.pin_title), close) { first ->
        SearchField(pin.value, stringResource(R.string.pin_title)) { value -> pin.value = value.filter(Char::isDigit).take(8) }
        // The error text comes from the caller and stays until the caller passes null.
        if (error != null) Text(error, color = TextSecondary, style = MaterialTheme.typography.bodySmall)
        // OK submits the digits as they stand, even if there are fewer than eight or none.
        Option(stringResource(R.string.guide_pin_ok), first) { onSubmit(pin.value) }
        Option(stringResource(R.string.dialog_cancel)) { close() }
    }
}
