/*
 * Builds the TV guide destination and connects the guide ViewModel's flows to the pieces of its
 * screen. GuideRoute copies the ViewModel's state into Compose state. It hands a set of shared
 * holders (selected channel and programme, open sheet, pending PIN action, PIN text and error) to
 * the top bar, the preview pane, the grid and the overlays, and reacts to their callbacks. Every
 * play path ends in guideRequest and publishPlayerRequest, with the guide route as the place to
 * return to. An action held back by the parental lock waits in the pending action until
 * PinDialog's PIN unlocks its category, and is then run again.
 */
package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.commands.CommandHolder
import app.guide.CategoryAction
import app.guide.CategorySelected
import app.guide.ChannelClickAction
import app.guide.ChannelRowContent
import app.guide.EpgScreenKt
import app.guide.EpgUiState
import app.guide.GuideDensity
import app.guide.GuideOverlay
import app.guide.LiveTvViewModel
import app.guide.OpenProgram
import app.guide.PlayArchive
import app.guide.PlayChannel
import app.guide.ProgramCellContent
import app.guide.ProgramClickAction2
import app.guide.ProgramReminderUiState
import app.guide.WindowKeepScreenOn
import app.guide.addDaysMillis
import app.guide.guideSelectionUpdater
import app.guide.renderGuideGrid
import app.guide.renderGuideScreen
import app.guide.showCategoryPicker
import app.guide.showEpgOverrideDialog
import app.theme.BackgroundColor
import app.theme.SurfaceColor
import app.theme.TextPrimary
import app.theme.TextSecondary
import com.evvonia.app.R
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.launch
import worker.CloseHelper

/** The TV guide (route "epg", from home's Guide action and tile). */
fun NavGraphBuilder.guideRoutes(navController: NavHostController) {
    // Registers GuideRoute under the guide's route; the ViewModel is obtained through
    // hiltViewModel for this back stack entry.
    composable(GUIDE_ROUTE) { GuideRoute(navController) }
}

/**
 * Also used as the returnRoute of every play request and action this screen builds, so the player
 * is told to come back here.
 */
private const val GUIDE_ROUTE = "epg"

/**
 * The guide screen: its top bar (renderGuideScreen), the preview pane (ChannelRowContent) and the
 * grid (renderGuideGrid) of the guide's ViewModel, with the programme sheet (ProgramCellContent),
 * the category list and the PIN asked before a locked channel plays. A channel's name previews it;
 * OK on a programme plays it when it is on air or in the archive, else opens its sheet, which a
 * long press opens too. OK on the preview hands it to the player.
 */
@Composable
fun GuideRoute(navController: NavHostController, viewModel: LiveTvViewModel = hiltViewModel()) {
    // Seeded from the flow's current value so the first frame already has data before the
    // collector below runs; the two LaunchedEffects then copy each later emission in, and restart
    // only if the ViewModel instance changes.
    val uiState = remember { mutableStateOf(viewModel.stateFlow.value) }
    val reminderState = remember { mutableStateOf(ProgramReminderUiState()) }
    val overrideState = viewModel.overlayStateFlow.collectAsState()
    LaunchedEffect(viewModel) { viewModel.stateFlow.collect { uiState.value = it } }
    LaunchedEffect(viewModel) { viewModel.programFilterStateFlow.collect { reminderState.value = it } }
    // The channel and programme whose sheet is open, or null when none. It is set by a long press,
    // by a focus-click, by OK on a programme that cannot play now, or after a PIN unlocks an
    // OpenProgram.
    val sheet = remember { mutableStateOf<Pair<Channel, Program>?>(null) }
    // An action held back by the parental lock; while it is non-null PinDialog is shown, and a
    // correct PIN runs it.
    val pendingAction = remember { mutableStateOf<CategoryAction?>(null) }
    val pin = remember { mutableStateOf("") }
    val pinError = remember { mutableStateOf(false) }
    val selectedChannel = remember { mutableStateOf<Channel?>(null) }
    val selectedProgram = remember { mutableStateOf<Program?>(null) }
    val categoriesOpen = remember { mutableStateOf(false) }
    val state = uiState.value
    // Map of the category ids unlocked for the current provider, each mapped to true. It is
    // rebuilt only when the category list or the selected category changes. With no content state,
    // provider id 0 is asked.
    val unlocked = remember(state.categories, state.selectedCategoryId) {
        val providerId = viewModel.contentState.value?.providerId ?: 0L
        viewModel.parentalControlManager.unlockedCategoryIds(providerId).associateWith { true }
    }
    val categoryId = state.selectedCategoryId
    // Negative category ids mark a virtual category; the flag is passed to the preview pane, the
    // programme actions and the sheet.
    val isVirtual = categoryId < 0L
    // Both play lambdas ignore their Boolean argument. Each builds the request with guideRequest
    // from the favourites of the state captured in this composition, then publishes it.
    val playChannel: (Channel, Long, Boolean, Long?, String) -> Unit = { channel, category, _, profileId, returnRoute ->
        publishPlayerRequest(navController, guideRequest(channel, null, category, profileId, returnRoute, state.favoriteChannelIds))
    }
    val playProgram: (Channel, Program, Long, Boolean, Long?, String) -> Unit = { channel, program, category, _, profileId, returnRoute ->
        publishPlayerRequest(navController, guideRequest(channel, program, category, profileId, returnRoute, state.favoriteChannelIds))
    }
    // Remembered once; the lambda given to it invokes each action it receives right away.
    val commands = remember { CommandHolder { action -> action() } }
    val scope = rememberCoroutineScope()

    // While a preview is playing, Back stops the preview and the screen stays. With no preview
    // this handler is disabled and Back behaves as usual.
    BackHandler(enabled = state.previewPlayerEngine != null) { viewModel.stopPlayback() }
    // The screen stays on while the preview plays.
    val context = LocalContext.current
    val previewing = state.previewPlayerEngine != null
    // Keyed on previewing, so the effect is disposed and run again each time a preview starts or
    // stops.
    DisposableEffect(previewing) { WindowKeepScreenOn(0, context, previewing).invoke(this) }
    // The Box lets the dialogs and overlays declared after the Column draw over the guide.
    Box(modifier = Modifier.fillMaxSize()) {
    Column(modifier = Modifier.fillMaxSize().background(BackgroundColor)) {
        // Time jumps read the ViewModel's browse time at click time, not this composition's state.
        // 10_800_000 ms is 3 h, 1_800_000 ms is 30 min and 25_200_000 ms is 7 h. Backward jumps
        // are floored at 0, so going 30 minutes back from 1_000_000 gives 0, not a negative time.
        // Prime time is 20:00 local on the browsed day: browsing at 23:30 moves back and browsing
        // at 02:00 moves forward to that day's 20:00. Tomorrow counts one day from now, not from
        // the browsed time.
        renderGuideScreen(
            state,
            onBack = { navController.popBackStack() },
            onRefresh = viewModel::refresh,
            onJumpBackDay = { viewModel.setBrowseTime(maxOf(0L, addDaysMillis(viewModel.browseTimeFlow.value, -1L))) },
            onJumpBack3Hours = { viewModel.setBrowseTime(maxOf(0L, viewModel.browseTimeFlow.value - 10_800_000L)) },
            onJumpBack30Minutes = { viewModel.setBrowseTime(maxOf(0L, viewModel.browseTimeFlow.value - 1_800_000L)) },
            onJumpNow = { viewModel.setBrowseTime(System.currentTimeMillis()) },
            onJumpForward30Minutes = { viewModel.setBrowseTime(viewModel.browseTimeFlow.value + 1_800_000L) },
            onJumpForward3Hours = { viewModel.setBrowseTime(viewModel.browseTimeFlow.value + 10_800_000L) },
            onPrimeTime = {
                val zone = ZoneId.systemDefault()
                val day = Instant.ofEpochMilli(viewModel.browseTimeFlow.value).atZone(zone).toLocalDate()
                viewModel.setBrowseTime(day.atTime(20, 0).atZone(zone).toInstant().toEpochMilli())
            },
            onTomorrow = { viewModel.setBrowseTime(addDaysMillis(System.currentTimeMillis(), 1L)) },
            onJumpForwardDay = { viewModel.setBrowseTime(addDaysMillis(viewModel.browseTimeFlow.value, 1L)) },
            onToggleScheduledOnly = { viewModel.isRefreshing.value = !viewModel.isRefreshing.value },
            onToggleFavoritesOnly = { viewModel.showFavoritesOnly.value = viewModel.showFavoritesOnly.value != true },
            onSearch = { query -> viewModel.searchQuery.value = query },
            onChannelModeSelected = { mode -> viewModel.channelMode.value = mode },
            onDensitySelected = { density: GuideDensity -> viewModel.density.value = density },
            onClearSearch = viewModel::clearSearchQuery,
            onOpenCategories = { categoriesOpen.value = true },
            onJumpBack7Hours = { viewModel.setBrowseTime(maxOf(0L, viewModel.browseTimeFlow.value - 25_200_000L)) },
            onJumpForward7Hours = { viewModel.setBrowseTime(viewModel.browseTimeFlow.value + 25_200_000L) },
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The field shows state.programSearchQuery while each keystroke is written to
            // viewModel.searchQuery, so the text shown is whatever the state reports.
            SearchField(state.programSearchQuery) { query -> viewModel.searchQuery.value = query }
            // The guide source of the channel last chosen (GUIDE-8).
            selectedChannel.value?.let { channel ->
                androidx.tv.material3.Button(onClick = { viewModel.openEpgOverride(channel) }) {
                    // Shown only once a channel has been chosen in the grid or the pane; the click
                    // hands that channel to openEpgOverride.
                    Text(stringResource(R.string.guide_epg_source, channel.displayName))
                }
            }
        }
        // Null when no preview channel id is set, or when that id is not among the channels now
        // listed.
        val preview = state.channels.firstOrNull { it.id == state.previewChannelId }
        // The pane takes the focus when a channel starts in it, so OK on it hands the channel to the player.
        val paneFocus = remember { FocusRequester() }
        // Runs each time the preview channel id changes, and only requests focus for a non-null
        // id. requestFocus throws when the requester is not yet attached to a node, and
        // runCatching drops that.
        LaunchedEffect(state.previewChannelId) { if (state.previewChannelId != null) runCatching { paneFocus.requestFocus() } }
        Box(modifier = Modifier.focusRequester(paneFocus)) {
            // The pane shares the selection, PIN and pending-action holders with the grid and the
            // sheet, and plays through playChannel.
            ChannelRowContent(
                preview, uiState, selectedChannel, selectedProgram, unlocked, pin, pinError, GUIDE_ROUTE, viewModel, playChannel,
                categoryId, isVirtual, pendingAction,
            ).invoke(currentComposer, 0)
        }
        // The grid only reports events; the callbacks below decide what each one does. Focus only
        // moves the selection, while click, long press and focus-click choose between preview,
        // play and sheet.
        renderGuideGrid(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            channels = state.channels,
            favoriteIds = state.favoriteChannelIds,
            programsByChannel = state.programsByChannel,
            windowStart = state.guideWindowStart,
            windowEnd = state.guideWindowEnd,
            density = state.selectedDensity,
            onChannelClick = { channel ->
                selectedChannel.value = channel
                guideSelectionUpdater(uiState, selectedChannel, selectedProgram)
                if (EpgScreenKt.isChannelRestricted(channel, unlocked, state.parentalControlLevel)) {
                    // A restricted channel is not previewed. Instead, a PlayChannel action for it,
                    // returning to the guide, goes to resetSelection together with the pending
                    // action and PIN holders.
                    EpgScreenKt.resetSelection(pendingAction, pin, pinError, PlayChannel(channel, GUIDE_ROUTE))
                } else {
                    // An unrestricted channel starts in the preview pane, which then takes focus
                    // through the effect above.
                    viewModel.previewChannel(channel)
                }
            },
            onProgramClick = { channel, program ->
                if (CloseHelper.isPlayable(channel, program, System.currentTimeMillis())) {
                    // A programme playable at the current time goes to ProgramClickAction2, which
                    // gets playProgram, the sheet and the PIN holders.
                    ProgramClickAction2(
                        channel, unlocked, program, GUIDE_ROUTE, viewModel, playProgram, categoryId, isVirtual, sheet, uiState,
                        pendingAction, pin, pinError,
                    ).invoke()
                } else {
                    // A programme that cannot play at the current time opens its sheet instead.
                    sheet.value = channel to program
                }
            },
            onProgramFocus = { channel, program ->
                selectedChannel.value = channel
                selectedProgram.value = program
            },
            onProgramLongClick = { channel, program, _ -> sheet.value = channel to program },
            onProgramFocusClick = { channel, program, _ -> sheet.value = channel to program },
            onLoadMore = viewModel::loadNextPage,
        )
    }

    val override = overrideState.value
    // The override dialog is shown only while the overlay state names a channel; each of its
    // callbacks goes straight to the ViewModel.
    if (override.channel != null) {
        showEpgOverrideDialog(
            override,
            onCancel = viewModel::dismissEpgOverride,
            onSave = viewModel::applyEpgOverride,
            onSearch = viewModel::updateEpgOverrideSearch,
            onClear = viewModel::clearEpgOverride,
        )
    }
    // Dismissing the overlay sets sheet to null, which removes the overlay on the next
    // composition.
    sheet.value?.let { target ->
        GuideOverlay(onDismiss = { sheet.value = null }) {
            ProgramCellContent(
                target, viewModel, unlocked, uiState, pin, pinError, GUIDE_ROUTE, playChannel, categoryId, isVirtual,
                playProgram, commands, reminderState, sheet, pendingAction,
            ).invoke(currentComposer, 0)
        }
    }
    // A recording that overlaps others asks first (ViewModelActions: 3 schedules it anyway, 0 leaves it).
    state.pendingRecordingConflict?.let { conflict ->
        app.guide.showRecordingConflict(conflict, onRecord = { app.guide.ViewModelActions(viewModel, 3).invoke() }, onCancel = { app.guide.ViewModelActions(viewModel, 0).invoke() })
    }
    // The picker gets the names and the index of the selected category. indexOfFirst gives -1 when
    // the selected id is not in the list, and getOrNull ignores a picked index outside the list.
    if (categoriesOpen.value) {
        val names = state.categories.map { it.name }
        showCategoryPicker(
            names, categoryId, state.categories.indexOfFirst { it.id == categoryId },
            onDismiss = { categoriesOpen.value = false },
            onPick = { index ->
                categoriesOpen.value = false
                state.categories.getOrNull(index)?.let { viewModel.selectCategory(it.id) }
            },
        )
    }
    // Shown while an action waits on the PIN; dismissing drops the action without running it.
    pendingAction.value?.let { action ->
        PinDialog(pin, pinError, onDismiss = { pendingAction.value = null }) { entered ->
            scope.launch {
                // Only the three channel-bound actions yield a channel. Any other gives null, and
                // then provider id 0 is used for the unlock.
                val channel = when (action) {
                    is PlayChannel -> action.channel
                    is PlayArchive -> action.channel
                    is OpenProgram -> action.channel
                    else -> null
                }
                // The category to unlock is a CategorySelected action's own category, else the
                // channel's category, else -1. For example, a PlayChannel on a channel in category
                // 12 unlocks 12.
                val lockedCategory = (action as? CategorySelected)?.category?.id ?: channel?.categoryId ?: -1L
                // A wrong PIN sets the error line and keeps both the dialog and the action;
                // nothing runs.
                if (!viewModel.parentalControlManager.unlockCategory(channel?.providerId ?: 0L, lockedCategory, entered)) {
                    pinError.value = true
                    return@launch
                }
                // Cleared before the action runs, so the dialog closes. The action runs with the
                // categoryId, profile id and play lambdas of the composition that showed the
                // dialog.
                pendingAction.value = null
                when (action) {
                    is PlayChannel -> playChannel(action.channel, categoryId, isVirtual, state.combinedProfileId, action.returnRoute)
                    is PlayArchive -> playProgram(action.channel, action.program, categoryId, isVirtual, state.combinedProfileId, action.returnRoute)
                    is OpenProgram -> sheet.value = action.channel to action.program
                    is CategorySelected -> viewModel.selectCategory(action.category.id)
                }
            }
        }
    }
    }
}

/** The guide's search: channels by name and programmes by title. */
@Composable
private fun SearchField(query: String, onSearch: (String) -> Unit) {
    // A label and a 300 dp single-line field side by side; every edit goes straight to onSearch.
    Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.guide_search), color = TextSecondary, style = MaterialTheme.typography.labelMedium)
        BasicTextField(
            value = query,
            onValueChange = onSearch,
            singleLine = true,
            textStyle = TextStyle(color = TextPrimary),
            cursorBrush = SolidColor(TextPrimary),
            modifier = Modifier.width(300.dp).background(SurfaceColor, RoundedCornerShape(6.dp)).padding(horizontal = 8.dp, vertical = 2.dp),
        )
    }
}

/** The parental PIN, asked before [onSubmit] runs what waits for it; a wrong one is said so. */
@Composable
private fun PinDialog(pin: MutableState<String>, pinError: MutableState<Boolean>, onDismiss: () -> Unit, onSubmit: (String) -> Unit) {
    // Drawn in GuideOverlay, whose dismiss drops the pending action.
    GuideOverlay(onDismiss) {
        Column(
            modifier = Modifier.background(SurfaceColor, RoundedCornerShape(16.dp)).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(stringResource(R.string.guide_pin_title), color = TextPrimary, style = MaterialTheme.typography.titleMedium)
            // Keeps digits only, and at most 8 of them, so pasting 12a34567890 leaves 12345678.
            BasicTextField(
                value = pin.value,
                onValueChange = { pin.value = it.filter(Char::isDigit).take(8) },
                singleLine = true,
                textStyle = TextStyle(color = TextPrimary),
                modifier = Modifier.width(200.dp).background(BackgroundColor).padding(8.dp),
            )
            // This dialog never clears pinError, and typing does not hide the line.
            if (pinError.value) Text(stringResource(R.string.guide_pin_wrong), color = TextSecondary)
            // Submits the PIN as typed, even when it is empty; onSubmit does the checking.
            androidx.tv.material3.Button(onClick = { onSubmit(pin.value) }) { Text(stringResource(R.string.guide_pin_ok)) }
        }
    }
}

/**
 * What the guide hands the player: the channel live, or with [program]'s window, which the player
 * plays from the archive once the programme has ended (as the first commit's ChannelLiveLaunchAction
 * builds it).
 */
private fun guideRequest(channel: Channel, program: Program?, categoryId: Long, combinedProfileId: Long?, returnRoute: String, favorites: Set<Long>) =
    PlayerRequest(
        streamUrl = channel.streamUrl,
        title = channel.displayName,
        epgChannelId = channel.epgChannelId,
        channelId = channel.id,
        categoryId = categoryId,
        providerId = channel.providerId,
        isFavorite = channel.id in favorites,
        channelRowId = combinedProfileId,
        mediaType = "LIVE",
        winStartMs = program?.startTime,
        winEndMs = program?.endTime,
        winTitle = program?.let { channel.name + ": " + it.title },
        returnRoute = returnRoute,
    )
