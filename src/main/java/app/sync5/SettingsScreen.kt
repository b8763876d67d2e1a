/*
 * Draws the TV settings screen and routes each control to MainViewModel. SettingsRoute creates one
 * remembered ScreenViewModel, opening on tab 4 when a backup URI is given and on tab 0 otherwise,
 * and passes it with the view model's state to ChannelListComposable.renderScreen. renderScreen
 * runs the screen-wide effects (snackbar messages, backup preview, provider selection, crash
 * report), then stacks the scaffold, the snackbar host and the dialogs in one Box. SettingsContent
 * picks one section composable by the screen kind. Actions and dialogs share the mutable fields on
 * ScreenViewModel: selectedProviderId, confirmDialogVisible, parentalMode, parentalDialogVisible,
 * parentalError and pendingShortcut.
 */
package app.sync5

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.text.format.DateFormat
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.zIndex
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.download.BackupImportPlan
import app.download.ConflictStrategy
import app.download.DownloadState
import app.library.flow.SettingsKeys
import app.theme.BackgroundColor
import app.ui.common.RequestInitialFocus
import app.update.UpdateChecker
import com.evvonia.app.MainActivity
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.AppLandingDestination
import com.evvonia.domain.model.AppTimeFormat
import com.evvonia.domain.model.AudioOutputPreference
import com.evvonia.domain.model.CategorySortMode
import com.evvonia.domain.model.ChannelNumberingMode
import com.evvonia.domain.model.CombinedM3uProfileMember
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.DecoderMode
import com.evvonia.domain.model.ExternalPlaybackMode
import com.evvonia.domain.model.LiveChannelGroupingMode
import com.evvonia.domain.model.PlaybackBufferMode
import com.evvonia.domain.model.PlayerSurfaceMode
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.RemoteColorButton
import com.evvonia.domain.model.RemoteShortcutProfile
import com.evvonia.domain.model.VodHttpProtocolMode
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.AppColors

/*
 * The settings screen (route "settings?backupUri="): ChannelListComposable.renderScreen hosts the
 * first commit's AppScaffoldContent (header, tab bar, SettingsContent) over the MainViewModel's
 * state. SettingsContent shows the section of the selected tab (its index is the section kind:
 * 0 providers, 1 remote keys, 2 preferences, 3 recordings, 4 backup, 5 EPG sources, 6 updates and
 * the crash report, 7 diagnostics) and scrolls with the D-pad (CacheExpandJob, CacheTrimJob).
 */


/** The settings route: [backupUri] opens the backup tab. */
@Composable
fun SettingsRoute(
    backupUri: String?,
    onBack: () -> Unit,
    onAddProvider: () -> Unit,
    onEditProvider: (Provider) -> Unit,
    onParentalControlGroups: (Long) -> Unit = {},
    viewModel: MainViewModel = hiltViewModel(),
) {
    // The context is used for the activity lookup below and is passed down for string resources.
    val context = LocalContext.current
    // Delegated, so the route recomposes on every uiState emission and hands a fresh snapshot to
    // renderScreen.
    val state by viewModel.uiState.collectAsState()
    val snackbar = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // remember has no keys, so the start tab and options come from the first composition only. A
    // blank or null backupUri gives tab 0; for example, "" is blank and gives 0, while any
    // non-blank URI gives 4.
    val screen = remember {
        ScreenViewModel(if (backupUri.isNullOrBlank()) 0 else 4, ScreenActions(onBack, onAddProvider, onEditProvider, onParentalControlGroups), ScreenOptions(backupUri))
    }
    // Precondition: the route must be hosted in MainActivity. A null result or another Activity
    // type makes this cast throw.
    ChannelListComposable.renderScreen(snackbar, state, viewModel, context, scope, screen, context.findActivity() as MainActivity)
}

/**
 * Unwraps nested ContextWrappers until it reaches an Activity; tailrec turns the recursion into a
 * loop. A context that is neither an Activity nor a wrapper ends the search with null.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/** The settings screen's composables that the lowered pieces call (ScreenActionLambda, ProviderActionLambda, ProviderSyncRunner). */
object ChannelListComposable {
    /**
     * Builds the whole screen: it runs effects keyed on state and draws the scaffold, with
     * overlays after it so they sit on top.
     */
    @JvmStatic
    @Composable
    fun renderScreen(
        snackbarHostState: SnackbarHostState,
        state: EpgState,
        viewModel: MainViewModel,
        context: Context,
        scope: CoroutineScope,
        screen: ScreenViewModel,
        activity: MainActivity,
    ) {
        // A State object rather than a delegated value, so the scaffold can read the latest
        // emission itself instead of this call's snapshot.
        val epgState = viewModel.uiState.collectAsState()
        val tabFocus = remember { FocusRequester() }
        val uriHandler = LocalUriHandler.current
        // Its result callback is empty, so any result from an activity it starts is ignored.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
        // "Restore backup" picks a file; the one opened with the app ("settings?backupUri=") is read the same way.
        val restoreLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri -> if (uri != null) viewModel.previewBackup(uri.toString()) }
        // Keyed on the URI, so a backup opened with the app is previewed once per distinct URI. A
        // null URI does nothing.
        LaunchedEffect(screen.options.backupUri) { screen.options.backupUri?.let(viewModel::previewBackup) }
        // Only one message is shown at a time, picked in this priority order. For example, if
        // statusMessage and errorMessage are both set, statusMessage shows first; once it is
        // cleared, the next recomposition picks errorMessage.
        val message = state.message ?: state.statusMessage ?: state.recordButtonMessage ?: state.settingsMessage ?: state.errorMessage
        // Keyed on the message text. clearMessage runs only after showSnackbar returns, so a
        // message that changes mid-display cancels this coroutine, and the old message is not
        // cleared here.
        LaunchedEffect(message) {
            if (message != null) {
                snackbarHostState.showSnackbar(message)
                viewModel.clearMessage(message)
            }
        }
        // The provider the provider actions work on stays one that exists (ProviderSelectionContinuation).
        val selected = remember { mutableStateOf(-1L) }
        // Reruns whenever the provider list changes. An empty list leaves the selection untouched.
        LaunchedEffect(state.providers) {
            if (state.providers.isNotEmpty()) {
                // The selection state is handed to ProviderSelectionContinuation, run in this
                // effect's scope. Its value is then copied into screen.selectedProviderId, which
                // the providers section reads.
                @Suppress("UNCHECKED_CAST")
                (ProviderSelectionContinuation(state, selected, null) as suspend CoroutineScope.() -> Unit)(this)
                screen.selectedProviderId.value = selected.value
            }
        }
        // A crash report the crash handler saved is shown when the screen opens, until it is deleted.
        LaunchedEffect(Unit) {
            if (viewModel.uiState.value.crashReport.content.isNotBlank()) viewModel.viewCrashReport()
        }
        // Children are stacked in order, so the snackbar and the dialogs drawn after the Row
        // appear above the settings.
        Box(modifier = Modifier.fillMaxSize().background(BackgroundColor)) {
            Row(modifier = Modifier.fillMaxSize().padding(vertical = 16.dp)) {
                // AppScaffoldContent returns a content lambda that is invoked at once in this
                // RowScope. The restore callback passes the MIME-type array it receives to the
                // OpenDocument launcher.
                AppScaffoldContent(
                    activity, TabSelection(screen), tabFocus, viewModel, context, screen.actions, screen.options,
                    screen.actions.onAddProvider,
                    { provider -> screen.actions.onEditProvider(provider as Provider) },
                    { viewModel.showMessage("Parental control comes with its own screen") },
                    { viewModel.showMessage("Choose the recordings folder on the device's storage settings") },
                    { viewModel.exportBackup() },
                    { types -> restoreLauncher.launch(types as Array<String>) },
                    launcher, uriHandler, epgState,
                ).invoke(this)
            }
            // Anchored at the bottom centre so snackbars do not cover the tab bar.
            SnackbarHost(snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp))
            // Each dialog checks its own visibility state and draws nothing when closed.
            CrashReportDialog(viewModel)
            ShortcutPicker(screen, state, viewModel, context)
            ParentalControlDialog(screen, viewModel)
            // The reset confirmation is driven only by confirmDialogVisible, which the preferences
            // section sets. Cancel and dismiss both clear it.
            if (screen.confirmDialogVisible.value) {
                AlertDialog(
                    onDismissRequest = { screen.confirmDialogVisible.value = false },
                    confirmButton = { SettingsButton("Reset", { CallbackAction(7, viewModel, screen).invoke() }) },
                    dismissButton = { SettingsButton("Cancel", { screen.confirmDialogVisible.value = false }) },
                    title = { androidx.compose.material3.Text("Are you sure?") },
                    text = { androidx.compose.material3.Text("Reset every preference to its default?") },
                )
            }
        }
        // Puts initial focus on the tab bar's requester once the screen is composed.
        RequestInitialFocus(tabFocus, false)
    }

    /** A provider's card: name, type, and whether it is live TV's source; [selected] marks the one the actions work on. */
    @JvmStatic
    @Composable
    fun renderProvider(provider: Provider, active: Boolean, selected: Boolean, onClick: () -> Unit) {
        // A selected card is tinted with the accent colour at 18% alpha. Focus switches the card
        // to CardFocused and scales it to 1.02, independent of selection.
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = if (selected) AppColors.Accent.copy(alpha = 0.18f) else AppColors.Card,
                contentColor = AppColors.TextPrimary, focusedContainerColor = AppColors.CardFocused, focusedContentColor = AppColors.TextPrimary,
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
        ) {
            Column {
                ProviderCardContent(false, false, provider)
                // The label is added only for the provider that is the active live source.
                if (active) Text("Live TV source", color = AppColors.Accent, style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(start = 16.dp, bottom = 8.dp))
            }
        }
    }

    /** A button showing [label] and the number [count] (the content-type sync buttons). */
    @JvmStatic
    @Composable
    fun RemoteControllable(label: String, count: Long, modifier: Modifier, onClick: () -> Unit) {
        // For example, "Rebuild index" with count 3 reads "Rebuild index (3)". A count of 0 or
        // less shows the bare label.
        SettingsButton(if (count > 0) "$label ($count)" else label, onClick, modifier = modifier)
    }
}


/** The settings of the selected tab, scrolling with the D-pad; arguments as AppScaffoldContent passes them. */
@Composable
fun SettingsContent(
    state: EpgState,
    viewModel: MainViewModel,
    context: Context,
    screenActions: ScreenActions,
    tabSelection: TabSelection,
    screenOptions: ScreenOptions,
    onAddProvider: () -> Unit,
    onEditProvider: (Any?) -> Unit,
    onParentalControl: (Any?) -> Unit,
    onChooseFolder: () -> Unit,
    onCreateBackup: () -> Any?,
    onShareBackup: () -> Unit,
    onViewCrashReport: () -> Unit,
    onShareCrashReport: () -> Unit,
    onDeleteCrashReport: () -> Unit,
    onRestoreBackup: () -> Any?,
    onSignIn: () -> Any?,
    onSignOut: () -> Unit,
    onPush: () -> Unit,
    onPull: () -> Unit,
    onOpenUri: (String) -> Unit,
    modifier: Modifier,
) {
    // One scroll state is shared by the key handler below and verticalScroll, so D-pad jobs move
    // the same column.
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    val screen = tabSelection.screen
    // Keyed on the screen kind, so switching tabs scrolls back to the top of the new section.
    LaunchedEffect(screen.screenKind()) {
        scrollState.scrollTo(0)
        SettingsSectionLogJob(FocusRequester())()
    }
    // onPreviewKeyEvent sits before verticalScroll, so it sees Up and Down presses before the
    // focused child handles them.
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp)
            .onPreviewKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown) scope.launch { CacheExpandJob(scrollState)(this) }
                // Only KeyDown is handled, so one press starts one job, not two on press and
                // release.
                if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) scope.launch { CacheTrimJob(scrollState)(this) }
                // Returning false leaves the event unconsumed, so normal focus movement still
                // happens alongside the scroll job.
                false
            }
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Kinds outside 0..7 match no branch and leave the column empty.
        when (screen.screenKind()) {
            0 -> ProvidersSection(state, viewModel, screen, onAddProvider, onEditProvider)
            1 -> ProfileSelector(state, context, ShortcutActions(screen))
            2 -> PreferencesSection(state, viewModel, context, screen)
            3 -> RecordingsSection(state, onChooseFolder)
            4 -> BackupSection(state, viewModel, screenOptions, onCreateBackup, onShareBackup, onRestoreBackup, onSignIn, onSignOut, onPush, onPull)
            5 -> EpgSourcesSection(state, viewModel)
            6 -> UpdatesSection(state, viewModel, onViewCrashReport, onShareCrashReport, onDeleteCrashReport, onOpenUri)
            7 -> DiagnosticsSection(state, viewModel)
        }
    }
}

@Composable
private fun ProvidersSection(state: EpgState, viewModel: MainViewModel, screen: ScreenViewModel, onAddProvider: () -> Unit, onEditProvider: (Any?) -> Unit) {
    SectionTitle("Providers", "Where your channels, movies and series come from")
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        SettingsButton("Add provider", onAddProvider)
        SettingsButton("Sync all now", viewModel::forceSync)
    }
    // The sync line appears only while syncing. Missing name or status text shows as empty
    // strings.
    if (state.isSyncing) InfoLine("Syncing ${state.selectedProviderName.orEmpty()}", state.syncStatus.orEmpty())
    if (state.providers.isEmpty()) Text("No provider yet", color = AppColors.TextSecondary)
    val liveSource = state.activeLiveSource
    // A card is marked live only when the active source is a ProviderSource with this provider's
    // id. A combined M3U source never marks a single provider.
    state.providers.forEach { provider ->
        val live = liveSource is ActiveLiveSource.ProviderSource && liveSource.providerId == provider.id
        ChannelListComposable.renderProvider(provider, live, provider.id == screen.selectedProviderId.value) {
            // The click goes through CallbackAction with the screen's state holder and this
            // provider. That is the route by which card selection reaches selectedProviderId.
            CallbackAction(4, ScreenStateHolder(screen), provider).invoke()
        }
    }
    // Returning early skips everything below, including the combined sources, until the selection
    // matches a provider; at the initial -1 nothing below is drawn.
    val provider = state.providers.firstOrNull { it.id == screen.selectedProviderId.value } ?: return
    // A provider with no recorded count shows 0 live channels.
    val counts = state.providerCounts[provider.id] ?: 0
    // A missing sync time is formatted by formatTime as "never".
    SectionTitle(provider.name, "$counts live channels · last synced ${formatTime(state.providerSyncTimes[provider.id])}")
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        SettingsButton("Use for live TV", { viewModel.activateProvider(provider.id) })
        // Both sync buttons call syncProvider for the same provider and differ only in SyncMode:
        // FULL here, QUICK on the next line.
        SettingsButton("Sync now", { viewModel.syncProvider(provider.id, SyncMode.FULL) })
        SettingsButton("Quick sync", { viewModel.syncProvider(provider.id, SyncMode.QUICK) })
        SettingsButton("Edit", { onEditProvider(provider) })
        SettingsButton("Delete", { viewModel.deleteProvider(provider.id) })
    }
    // These four parts feed both the single-part buttons and the chips. VOD is not in the list and
    // is reached only through "Rebuild index".
    val parts = listOf(CategoryStore.TV to "Live TV", CategoryStore.MOVIES to "Movies", CategoryStore.SERIES to "Series", CategoryStore.EPG to "Guide")
    // Keyed on provider.id, so choosing another provider resets the chips to Live TV and Guide.
    // The set is not saved across configuration changes.
    var chosen by remember(provider.id) { mutableStateOf(setOf(CategoryStore.TV, CategoryStore.EPG)) }
    Text("Sync one part", style = MaterialTheme.typography.bodyMedium, color = AppColors.TextPrimary)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // A count of 0 keeps the plain labels on these buttons.
        parts.forEach { (part, label) -> ChannelListComposable.RemoteControllable(label, 0L, Modifier) { viewModel.syncContentType(provider.id, part) } }
        // Shows the running index job count next to the label while jobs exist.
        ChannelListComposable.RemoteControllable("Rebuild index", state.indexJobCount.toLong(), Modifier) { viewModel.syncContentType(provider.id, CategoryStore.VOD) }
    }
    Text("Sync these parts together", style = MaterialTheme.typography.bodyMedium, color = AppColors.TextPrimary)
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        parts.forEach { (part, label) ->
            CategoryFilter.filterCategoryChip(label, part in chosen) { chosen = if (part in chosen) chosen - part else chosen + part }
        }
        // The current set is sent as is; if every chip is off, an empty set is passed.
        SettingsButton("Sync selected", { viewModel.syncContentTypes(provider.id, chosen) })
    }
    // Reached only when a provider is selected, because of the early return above.
    CombinedSourcesSection(state, viewModel)
}

@Composable
private fun CombinedSourcesSection(state: EpgState, viewModel: MainViewModel) {
    // Only M3U providers can be combined or offered as members.
    val playlists = state.providers.filter { it.type == ProviderType.M3U }
    SectionTitle("Combined M3U sources", "Several M3U playlists shown as one live source")
    val liveSource = state.activeLiveSource
    // Existing combined profiles are listed whatever the number of playlists.
    state.combinedSources.forEach { profile ->
        val live = liveSource is ActiveLiveSource.CombinedM3uSource && liveSource.profileId == profile.id
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(profile.name + (if (live) " · live TV source" else ""), style = MaterialTheme.typography.bodyLarge, color = AppColors.TextPrimary)
            Text(profile.members.joinToString { it.providerName }, style = MaterialTheme.typography.bodySmall, color = AppColors.TextSecondary)
            // Keyed on profile.id, so a typed name survives recompositions. A name changed
            // elsewhere does not overwrite the field while the id stays the same.
            var newName by remember(profile.id) { mutableStateOf(profile.name) }
            LabeledInput(newName, { newName = it }, "Name of ${profile.name}")
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                SettingsButton("Use for live TV", { viewModel.activateCombinedSource(profile.id) })
                // Sends the field text exactly as typed, with no blank check here.
                SettingsButton("Rename", { viewModel.renameCombinedSource(profile.id, newName) })
                // Offers an "Add" button only for playlists that are not yet members of this
                // profile.
                playlists.filter { p -> profile.members.none { it.providerId == p.id } }
                    .forEach { p -> SettingsButton("Add ${p.name}", { viewModel.addPlaylistToCombinedSource(profile.id, p.id) }) }
            }
        }
    }
    // With fewer than two M3U playlists the creation form is hidden. Profiles already listed above
    // stay visible.
    if (playlists.size < 2) {
        Text("Add two M3U playlists to combine them", style = MaterialTheme.typography.bodySmall, color = AppColors.TextSecondary)
        return
    }
    // The name is saved across configuration changes; the member set below is only remembered, so
    // it is lost on recreation.
    var name by rememberSaveable { mutableStateOf("") }
    var members by remember { mutableStateOf(setOf<Long>()) }
    LabeledInput(name, { name = it }, "Combined source name")
    playlists.forEach { playlist ->
        app.widgets.Card(onClick = { members = if (playlist.id in members) members - playlist.id else members + playlist.id }, modifier = Modifier.fillMaxWidth()) {
            Column { ProviderCardContent(true, playlist.id in members, playlist) }
        }
    }
    SettingsButton("Create combined source", {
        // Member order follows the playlist list, not click order. For example, playlists A(1),
        // B(2), C(3) with members {3, 1} give A at index 0 and C at index 1.
        val chosen = playlists.filter { it.id in members }.mapIndexed { index, p -> CombinedM3uProfileMember(p.id, p.name, true, index) }
        // The completion callback clears only the member set; the typed name stays.
        viewModel.createCombinedSource(name, chosen) { members = emptySet() }
    }, enabled = members.size >= 2 && name.isNotBlank())
}

@Composable
private fun PreferencesSection(state: EpgState, viewModel: MainViewModel, context: Context, screen: ScreenViewModel) {
    val settings = state.settings
    SectionTitle("Parental control", "The PIN opens locked categories; the level says what is locked")
    // Shows only whether a PIN exists, never the PIN itself.
    InfoLine("PIN", if (settings.hasParentalPin) "Set" else "Not set")
    InfoLine("Protection level", parentalLevelLabel(settings.parentalControlLevel))
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Three handlers on the same screen go to ParentalControlAction. The two buttons below
        // differ only in its last argument.
        val onReset = ActionHandler(screen, 1)
        val onMode = ActionHandler(screen, 2)
        val onShow = ActionHandler(screen, 3)
        SettingsButton("Change PIN", { ParentalControlAction(onReset, onMode, onShow, 1).invoke() })
        SettingsButton("Change protection level", { ParentalControlAction(onReset, onMode, onShow, 0).invoke() })
    }
    // Each provider's categories, protected or not (the parental control groups).
    state.providers.forEach { provider ->
        SettingsButton("Protected groups of ${provider.name}", { screen.actions.onParentalControlGroups(provider.id) })
    }
    SectionTitle("Start and language")
    ChoiceRow("Landing screen", AppLandingDestination.entries, settings.landingDestination, ::landingLabel, viewModel::setLandingDestination)
    // Options come from the map's keys, so getValue always finds a label.
    ChoiceRow("Language", LANGUAGES.keys.toList(), settings.languageTag, { LANGUAGES.getValue(it) }, viewModel::setLanguage)
    // The map covers each AppTimeFormat entry. An entry added later without a label would make
    // getValue throw NoSuchElementException.
    ChoiceRow("Time format", AppTimeFormat.entries, settings.timeFormat, { mapOf(AppTimeFormat.SYSTEM to "Device", AppTimeFormat.HOUR_12 to "12 hour", AppTimeFormat.HOUR_24 to "24 hour").getValue(it) }, viewModel::setTimeFormat)
    SectionTitle("Playback")
    ChoiceRow("Decoder", DecoderMode.entries, settings.decoderMode, ::enumLabel, viewModel::setDecoderMode)
    ChoiceRow("Buffer", PlaybackBufferMode.entries, settings.playbackBufferMode, ::enumLabel, viewModel::setPlaybackBufferMode)
    ChoiceRow("Audio output", AudioOutputPreference.entries, settings.audioOutputPreference, ::enumLabel, viewModel::setAudioOutput)
    ChoiceRow("Video surface", PlayerSurfaceMode.entries, settings.playerSurfaceMode, ::enumLabel, viewModel::setPlayerSurfaceMode)
    ChoiceRow("Movies and series over", VodHttpProtocolMode.entries, settings.vodHttpProtocolMode, { "HTTP/1.1" }, viewModel::setVodHttpProtocol)
    ChoiceRow("Player", ExternalPlaybackMode.entries, settings.externalPlaybackMode, ::enumLabel) { mode ->
        CallbackAction(8, viewModel::setExternalPlaybackMode, mode).invoke()
    }
    ChoiceRow("Playback speed", listOf(0.75f, 1f, 1.25f, 1.5f, 2f), settings.playbackSpeed, { "${it}x" }, viewModel::setPlaybackSpeed)
    SectionTitle("Live TV")
    ChoiceRow("Channel numbers", ChannelNumberingMode.entries, settings.channelNumberingMode, ::enumLabel) { mode ->
        CallbackAction(1, viewModel::setChannelNumberingMode, mode).invoke()
    }
    ChoiceRow("Channel variants", LiveChannelGroupingMode.entries, settings.liveChannelGroupingMode, ::enumLabel) { mode ->
        CallbackAction(0, viewModel::setLiveChannelGroupingMode, mode).invoke()
    }
    // The category sort rows appear only while an active provider id is set, because the setter
    // needs that id.
    val providerId = settings.activeProviderId
    if (providerId != null) {
        listOf(ContentType.LIVE to "Live TV categories", ContentType.MOVIE to "Movie categories", ContentType.SERIES to "Series categories").forEach { (type, label) ->
            val current = state.categoryManagement?.categorySortModes?.get(type) as? CategorySortMode ?: CategorySortMode.DEFAULT
            ChoiceRow("$label sorted by", CategorySortMode.entries, current, ::enumLabel) { mode ->
                CallbackAction(10, { m: CategorySortMode -> viewModel.setCategorySortMode(providerId, type, m) }, mode).invoke()
            }
        }
    }
    // The category names are passed with add and remove callbacks for custom categories.
    ShortcutList(state.categoryNames, viewModel::addCustomCategory, viewModel::removeCustomCategory)
    SectionTitle("Options")
    // toggle binds a preference key into a Boolean setter. For example,
    // toggle(SettingsKeys.SHOW_CLOCK)(true) calls setSetting(SHOW_CLOCK, true).
    val toggle = { key: androidx.datastore.preferences.core.Preferences.Key<Boolean> -> { value: Boolean -> viewModel.setSetting(key, value) } }
    // Fifteen value and setter pairs are passed in a fixed order. Each pair's position must match
    // IconHelper.render's parameters, or a switch would show one setting and write another.
    IconHelper.render(
        state, viewModel, context,
        settings.showChannelLogos, toggle(SettingsKeys.SHOW_CHANNEL_LOGOS),
        settings.showChannelNumbers, toggle(SettingsKeys.SHOW_CHANNEL_NUMBERS),
        settings.showProgramInfo, toggle(SettingsKeys.SHOW_PROGRAM_INFO),
        settings.showClock, toggle(SettingsKeys.SHOW_CLOCK),
        settings.rememberLastCategory, toggle(SettingsKeys.REMEMBER_LAST_CATEGORY),
        settings.autoPlayLastChannel, toggle(SettingsKeys.AUTO_PLAY_LAST_CHANNEL),
        settings.showAdultCategories, toggle(SettingsKeys.SHOW_ADULT_CATEGORIES),
        settings.subtitlesEnabled, toggle(SettingsKeys.SUBTITLES_ENABLED),
        settings.autoFrameRate, toggle(SettingsKeys.AUTO_FRAME_RATE),
        settings.pictureInPictureEnabled, toggle(SettingsKeys.PICTURE_IN_PICTURE_ENABLED),
        settings.watchNextEnabled, toggle(SettingsKeys.WATCH_NEXT_ENABLED),
        settings.recommendationsEnabled, toggle(SettingsKeys.RECOMMENDATIONS_ENABLED),
        settings.tvInputEnabled, toggle(SettingsKeys.TV_INPUT_ENABLED),
        settings.notificationsEnabled, toggle(SettingsKeys.NOTIFICATIONS_ENABLED),
        settings.confirmExit, toggle(SettingsKeys.CONFIRM_EXIT),
    )
    // Only opens the confirmation dialog drawn in renderScreen; the reset itself runs from that
    // dialog's Reset button.
    SettingsButton("Reset preferences", { screen.confirmDialogVisible.value = true })
}

@Composable
private fun RecordingsSection(state: EpgState, onChooseFolder: () -> Unit) {
    SectionTitle("Recordings", "Where recordings are kept")
    // Shows the folder's display name, then its URI, and "App storage" when neither is set.
    InfoLine("Folder", state.recordingStorageDisplayName ?: state.recordingStorageUri ?: "App storage")
    SettingsButton("Choose folder", onChooseFolder)
}

/**
 * For example, ("Settings", true) gives "✓ Settings", and ("Settings", false) gives "Settings".
 */
private fun checkLabel(label: String, on: Boolean) = if (on) "✓ $label" else label

@Composable
private fun BackupSection(
    state: EpgState,
    viewModel: MainViewModel,
    options: ScreenOptions,
    onCreateBackup: () -> Any?,
    onShareBackup: () -> Unit,
    onRestoreBackup: () -> Any?,
    onSignIn: () -> Any?,
    onSignOut: () -> Unit,
    onPush: () -> Unit,
    onPull: () -> Unit,
) {
    SectionTitle("Backup and restore", "Providers, favourites, watch progress and settings in one file")
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Whatever onCreateBackup returns is discarded; the button only triggers it.
        SettingsButton("Export backup", { onCreateBackup() })
        SettingsButton("Share backup", onShareBackup)
        SettingsButton("Restore backup", { onRestoreBackup() })
    }
    // A backup that was read (picked, or opened with the app): what it holds, the sections, the conflict rule.
    if (state.importSource != null) {
        // Keyed on importSource, so reading a different backup resets the choices to a fresh
        // BackupImportPlan. The choices live only in this composition.
        var plan by remember(state.importSource) { mutableStateOf(BackupImportPlan()) }
        // Falls back to the source string when the backup has no label.
        InfoLine("Backup to restore", state.importLabel ?: state.importSource)
        InfoLine("Holds", state.importDetails ?: "")
        SectionTitle("What to restore")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each button flips one flag on a copy of the plan, leaving the other flags and the
            // strategy as they were.
            SettingsButton(checkLabel("Providers", plan.importProviders), { plan = plan.copy(importProviders = !plan.importProviders) })
            SettingsButton(checkLabel("Favourites", plan.importLibrary), { plan = plan.copy(importLibrary = !plan.importLibrary) })
            SettingsButton(checkLabel("Watch progress", plan.importHistory), { plan = plan.copy(importHistory = !plan.importHistory) })
            SettingsButton(checkLabel("Settings", plan.importSettings), { plan = plan.copy(importSettings = !plan.importSettings) })
        }
        SectionTitle("If an item already exists")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The two strategy buttons set a single field, so exactly one of them carries the
            // check mark.
            SettingsButton(checkLabel("Keep existing", plan.strategy == ConflictStrategy.KEEP_EXISTING), { plan = plan.copy(strategy = ConflictStrategy.KEEP_EXISTING) })
            SettingsButton(checkLabel("Replace existing", plan.strategy == ConflictStrategy.REPLACE_EXISTING), { plan = plan.copy(strategy = ConflictStrategy.REPLACE_EXISTING) })
        }
        // While an import runs, the button stays enabled but shows "Importing…" and ignores
        // clicks.
        SettingsButton(if (state.importing) "Importing…" else "Import backup", { if (!state.importing) viewModel.importBackup(plan) })
    }
    SectionTitle("Google Drive")
    // All four account buttons are shown whether or not an account is signed in.
    InfoLine("Account", state.driveAccountEmail ?: "Signed out")
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        SettingsButton("Sign in", { onSignIn() })
        SettingsButton("Sign out", onSignOut)
        SettingsButton("Back up to Drive", onPush)
        SettingsButton("Restore from Drive", onPull)
    }
}

@Composable
private fun EpgSourcesSection(state: EpgState, viewModel: MainViewModel) {
    SectionTitle("EPG sources", "XMLTV guides for your providers, tried by priority")
    // Both fields survive configuration changes. They are not cleared after a source is added.
    var name by rememberSaveable { mutableStateOf("") }
    var url by rememberSaveable { mutableStateOf("") }
    LabeledInput(name, { name = it }, "Source name")
    LabeledInput(url, { url = it }, "XMLTV URL")
    // Only the URL must be non-blank; a blank name is passed as is.
    SettingsButton("Add source", { viewModel.addEpgSource(name, url) }, enabled = url.isNotBlank())
    if (state.sourceList.isEmpty()) Text("No EPG source yet", color = AppColors.TextSecondary)
    // Builds the row content for every source once, then draws each row by index in this scrolling
    // column.
    val sourceRows = SearchResultMapper(state.sourceList, state, viewModel, 1)
    state.sourceList.indices.forEach { index -> LoweredItem(sourceRows, index) }
    // With no sources there is nothing to assign, so the per-provider section is skipped.
    if (state.sourceList.isEmpty()) return
    SectionTitle("Sources by provider")
    // One assignment block per provider. The four callbacks differ only in the last argument to
    // ProviderActionLambda2 and each passes a source id.
    state.providers.forEach { provider ->
        CategoryFilter.ProviderEpgSection(
            provider.name, state.epgAssignments[provider.id].orEmpty(), state.sourceList,
            { id -> ProviderActionLambda2(viewModel, provider, 0).invoke(id) },
            { id -> ProviderActionLambda2(viewModel, provider, 1).invoke(id) },
            { id -> ProviderActionLambda2(viewModel, provider, 2).invoke(id) },
            { id -> ProviderActionLambda2(viewModel, provider, 3).invoke(id) },
        )
    }
}

/** One row of the lowered item content [rows] (SearchResultMapper), outside a lazy list. */
@Composable
private fun LoweredItem(rows: SearchResultMapper, index: Int) {
    // Invokes the row content directly with currentComposer, so row index composes as part of this
    // function's group.
    rows.invoke(null, index, currentComposer, 0)
}

@Composable
private fun UpdatesSection(
    state: EpgState,
    viewModel: MainViewModel,
    onViewCrashReport: () -> Unit,
    onShareCrashReport: () -> Unit,
    onDeleteCrashReport: () -> Unit,
    onOpenUri: (String) -> Unit,
) {
    val settings = state.settings
    val download = state.activeDownload
    val latest = settings.latestVersion
    // An update counts as available only once a latest version is known and UpdateChecker accepts
    // it for the channel; a blank channel is treated as "stable".
    val available = latest != null && UpdateChecker.isEligibleUpdate(latest, settings.latestVersionCode, settings.updateChannel.ifBlank { "stable" })
    SectionTitle("App updates", "Keep the app up to date")
    InfoLine("This version", UpdateChecker.INSTALLED_VERSION_NAME)
    InfoLine("Latest version", latest ?: "Not checked yet")
    InfoLine("Last checked", formatTime(settings.lastUpdateCheck))
    // The first matching case wins. For example, a finished download whose statusDetail differs
    // from latest skips "Ready to install" and falls through to later cases such as "Update
    // available".
    val status = when {
        state.isCheckingForUpdate -> "Checking…"
        download.status == DownloadState.Downloading -> "Downloading"
        download.status == DownloadState.Downloaded && download.statusDetail == latest -> "Ready to install"
        // A download error is shown before a check error when both are set.
        download.errorMessage != null -> "Check failed: ${download.errorMessage}"
        state.updateCheckError != null -> state.updateCheckError
        available -> "Update available"
        latest != null -> "Up to date"
        else -> "Not checked yet"
    }
    InfoLine("Status", status)
    // Release notes appear only while an update is available and the notes are non-blank.
    if (available && !download.releaseNotes.isNullOrBlank()) InfoLine("Release notes", download.releaseNotes)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        SettingsButton("Check for updates", viewModel::checkForAppUpdates, enabled = !state.isCheckingForUpdate)
        // Download needs an available update and no download already running.
        SettingsButton("Download", viewModel::downloadLatestUpdate, enabled = available && download.status != DownloadState.Downloading)
        // Install depends only on the download status, not on whether the download matches the
        // latest version.
        SettingsButton("Install", viewModel::installDownloadedUpdate, enabled = download.status == DownloadState.Downloaded)
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each chip writes the negation of the current setting; the next state emission updates
        // the check mark.
        CategoryFilter.filterCategoryChip("Check automatically", settings.autoUpdateEnabled) { viewModel.setAutoCheckAppUpdates(!settings.autoUpdateEnabled) }
        CategoryFilter.filterCategoryChip("Download automatically", settings.autoDownloadUpdatesEnabled) {
            viewModel.setAutoDownloadAppUpdates(!settings.autoDownloadUpdatesEnabled)
        }
    }
    SectionTitle("Crash report")
    val report = state.crashReport
    // This is the same blank test renderScreen uses to open the report automatically.
    if (report.content.isBlank()) {
        Text("No crash report", color = AppColors.TextSecondary)
    } else {
        // The report timestamp is the label and the exception text is the value.
        InfoLine(report.timestamp, report.exception)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            SettingsButton("View report", onViewCrashReport)
            SettingsButton("Share report", onShareCrashReport)
            SettingsButton("Delete report", onDeleteCrashReport)
        }
    }
}

@Composable
private fun DiagnosticsSection(state: EpgState, viewModel: MainViewModel) {
    // The Unit key loads stats each time this section enters composition, which means every switch
    // to this tab.
    LaunchedEffect(Unit) { viewModel.loadDatabaseStats() }
    SectionTitle("Database", "Old programmes, history and reminders are pruned every day")
    // Shows "…" until the stats have loaded.
    InfoLine("Size", state.databaseStats ?: "…")
    SettingsButton(if (state.isMaintenanceRunning) "Running maintenance…" else "Run maintenance", viewModel::runDatabaseMaintenance, enabled = !state.isMaintenanceRunning)
    // Run details appear only after a maintenance run has been recorded.
    state.databaseMaintenance?.let { run ->
        InfoLine("Last run", formatTime(run.ranAt))
        InfoLine("Removed", "${run.deletedPrograms} programmes, ${run.deletedExternalProgrammes} guide entries, ${run.deletedOrphanEpisodes} episodes, ${run.deletedStaleFavorites} reminders")
        InfoLine("Rows", "${run.channelRows} channels, ${run.movieRows} movies, ${run.seriesRows} series, ${run.epgProgrammeRows} guide entries")
        InfoLine("Compacted", if (run.vacuumRan) "yes" else "no")
    }
    SectionTitle("Internet speed")
    SettingsButton(if (state.isSpeedTestRunning) "Testing…" else "Run speed test", viewModel::runSpeedTest, enabled = !state.isSpeedTestRunning)
    state.speedTest?.let { test ->
        InfoLine("Download speed", String.format(java.util.Locale.ROOT, "%.1f Mbit/s", test.megabitsPerSecond) + (if (test.isEstimated) " (estimated)" else ""))
        InfoLine("Network", test.transportLabel)
        // For example, a height of 1080 shows "1080p". Null shows "low quality only".
        InfoLine("Plays up to", test.recommendedMaxVideoHeight?.let { "${it}p" } ?: "low quality only")
    }
    // Shown only while at least one index job runs.
    if (state.indexJobCount > 0) InfoLine("Content index jobs running", state.indexJobCount.toString())
    // One line per live onboarding row, showing its phase and accepted count out of the batch
    // size.
    state.xtreamLiveOnboarding.forEach { row -> InfoLine("Live import", "${row.phase}: ${row.acceptedRowCount}/${row.profileBatchSize} categories") }
}

/** The parental control dialog ParentalControlAction opens: the PIN change or the protection level, each behind the current PIN. */
@Composable
private fun ParentalControlDialog(screen: ScreenViewModel, viewModel: MainViewModel) {
    // The dialog needs both the visibility flag and a mode. Either one missing draws nothing and
    // registers no back handler.
    val mode = screen.parentalMode.value
    if (!screen.parentalDialogVisible.value || mode == null) return
    val scope = rememberCoroutineScope()
    // Keyed on mode, so switching between PIN change and level clears both fields.
    val pin = remember(mode) { mutableStateOf("") }
    val newPin = remember(mode) { mutableStateOf("") }
    val close = { screen.parentalDialogVisible.value = false }
    // Keeps digits only, at most 8. For example, "12a34" becomes "1234" and "123456789" becomes
    // "12345678".
    val digits = { value: String -> value.filter(Char::isDigit).take(8) }
    val first = remember { FocusRequester() }
    // Drawn over the settings in the screen's own window, so the remote and the screen text reach it.
    Box(
        modifier = Modifier.zIndex(1f).fillMaxSize().background(Color.Black.copy(alpha = 0.7f)),
        contentAlignment = Alignment.Center,
    ) {
        // focusGroup makes the D-pad treat the dialog's controls as one group.
        Column(
            modifier = Modifier.width(460.dp).background(BackgroundColor, RoundedCornerShape(16.dp)).padding(16.dp).focusGroup(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            androidx.compose.material3.Text(if (mode == ParentalControlMode.ChangePin) "Change PIN" else "Protection level", color = AppColors.TextPrimary)
            // Wrapped in a Box so the focus requester can attach without changing LabeledInput.
            Box(Modifier.focusRequester(first)) { LabeledInput(pin.value, { pin.value = digits(it) }, "Current PIN") }
            if (mode == ParentalControlMode.ChangePin) {
                LabeledInput(newPin.value, { newPin.value = digits(it) }, "New PIN")
                SettingsButton("Save PIN", {
                    // The suspend call runs in this composable's scope. Its error, or null on
                    // success, goes to the same ActionHandler, and the dialog closes only on null.
                    scope.launch {
                        val error = viewModel.changeParentalPin(pin.value, newPin.value)
                        ActionHandler(screen, 1).invoke(error)
                        if (error == null) close()
                    }
                })
            } else {
                (0..3).forEach { level ->
                    SettingsButton(parentalLevelLabel(level), {
                        scope.launch {
                            val error = viewModel.setParentalControlLevel(pin.value, level)
                            ActionHandler(screen, 1).invoke(error)
                            if (error == null) close()
                        }
                    })
                }
            }
            // Any error stored on the screen is shown under the controls.
            screen.parentalError.value?.let { androidx.compose.material3.Text(it, color = AppColors.TextSecondary) }
            SettingsButton("Cancel", close)
        }
    }
    // Registered only while the dialog is shown, so Back closes the dialog instead of leaving
    // settings.
    BackHandler(onBack = close)
    // runCatching absorbs the exception requestFocus throws when the requester is not yet attached
    // to a node.
    LaunchedEffect(mode) { runCatching { first.requestFocus() } }
}

/** Level 0 locks nothing; 1 and 2 ask for the PIN for adult and protected content (2 also hides it in the guide and the libraries); 3 hides it. */
private fun parentalLevelLabel(level: Int): String = when (level) {
    // Any value other than 0, 1 or 2, including negatives, falls to "Hide".
    0 -> "Off"
    1 -> "Ask for the PIN"
    2 -> "Ask for the PIN, hide in the guide and libraries"
    else -> "Hide"
}

/** The colour-key picker, open while a colour key is being chosen (ShortcutActions). */
@Composable
private fun ShortcutPicker(screen: ScreenViewModel, state: EpgState, viewModel: MainViewModel, context: Context) {
    // The pending value holds "profile:button". For example, "p:b" yields the profile key "p" and
    // the button key "b". Without a colon, both halves are the whole string.
    val pending = screen.pendingShortcut.value ?: return
    // An unknown profile or button returns early. pendingShortcut stays set but no dialog is
    // drawn.
    val profile = RemoteShortcutProfile.fromStorage(pending.substringBefore(':')) ?: return
    val button = RemoteColorButton.entries.firstOrNull { it.storageValue == pending.substringAfter(':') } ?: return
    // The current selection is normalized for the profile so that it compares equal to one of the
    // listed choices.
    val current = state.remoteShortcuts.selection(profile, button).normalizedForProfile(profile)
    AlertDialog(
        onDismissRequest = { screen.pendingShortcut.value = null },
        confirmButton = { SettingsButton("Close", { screen.pendingShortcut.value = null }) },
        title = { androidx.compose.material3.Text("${profile.name.lowercase()} · ${button.storageValue} key") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                shortcutChoices(profile).forEach { choice ->
                    val label = when (choice) {
                        com.evvonia.domain.model.RemoteShortcutSelection.ProfileDefault -> "Default"
                        com.evvonia.domain.model.RemoteShortcutSelection.GlobalDefault -> "Same as global"
                        is com.evvonia.domain.model.RemoteShortcutSelection.Explicit -> context.getString(IconHelper.label(choice.action))
                    }
                    // The chip equal to the current selection is marked. Clicking any chip saves
                    // that choice and then closes the picker.
                    CategoryFilter.filterCategoryChip(label, choice == current) {
                        CallbackAction(2, { selection: com.evvonia.domain.model.RemoteShortcutSelection -> viewModel.setRemoteShortcut(profile, button, selection) }, choice).invoke()
                        screen.pendingShortcut.value = null
                    }
                }
            }
        },
    )
}

/**
 * "system" comes first, and each supported tag is labelled in its own language. Map plus keeps
 * insertion order, so the rows appear in this order.
 */
private val LANGUAGES = linkedMapOf("system" to "Device") + locale.AppLocales.supportedLanguageTags.associateWith { tag -> locale.AppLocales.forTag(tag).let { it.getDisplayLanguage(it) } }

/**
 * The when has no else branch, so a new destination entry fails to compile until it gets a label.
 */
private fun landingLabel(destination: AppLandingDestination): String = when (destination) {
    AppLandingDestination.HOME -> "Home"
    AppLandingDestination.LIVE_TV -> "Live TV"
    AppLandingDestination.MOVIES -> "Movies"
    AppLandingDestination.SERIES -> "Series"
    AppLandingDestination.GUIDE -> "Guide"
    AppLandingDestination.DOWNLOADS -> "Downloads"
    AppLandingDestination.PLUGINS -> "Plugins"
    AppLandingDestination.SETTINGS -> "Settings"
}

/**
 * For example, HOUR_24 becomes "Hour 24".
 */
private fun enumLabel(value: Enum<*>): String = value.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }

/**
 * Null, zero and negative times read "never". Other times use a fixed 24-hour pattern, whatever
 * the time-format setting says.
 */
private fun formatTime(millis: Long?): String =
    if (millis == null || millis <= 0L) "never" else DateFormat.format("yyyy-MM-dd HH:mm", Date(millis)).toString()
