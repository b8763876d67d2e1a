/*
 * Builds the live TV home screen. HomeContent collects the view model's state, works out layout
 * sizes from the screen width and list density, and keeps local open/closed flags for dialogs and
 * menus, which it passes to LiveTvDialogs as values plus setters and to LiveTvLayout as the state
 * objects themselves. Effects tie the screen to the view model: profile changes, snackbar
 * messages, stop and disposal events, keeping the display awake during playback, and back presses
 * that close the topmost open layer first. The top-level helpers move focus to a channel or
 * category through maps of FocusRequesters, and focusSelectedChannel retries once after the next
 * frame, guarded by a shared request counter.
 */
package app.livetv

import android.app.Activity
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.channel.ChannelCallbacks
import app.device.isTvDevice
import app.dialogs.AlertsDialog
import app.dialogs.NoticesDialog
import app.navigation.NavigationStyle
import app.preferences.ListDensity
import app.ui.AppScaffold
import app.ui.requestFocusSafely
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Despite its name, this shows a white progress spinner above the title, with the title in 70%
 * white, centred in all the space it is given.
 */
@Composable
fun SectionHeader(
  title: String,
  modifier: Modifier = Modifier
) {
  Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    Column(
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
      CircularProgressIndicator(color = Color.White)
      Text(
        text = title,
        style = MaterialTheme.typography.titleLarge,
        color = Color.White.copy(alpha = 0.7f)
      )
    }
  }
}

@Composable
fun HomeContent(
  onChannelClick: (Channel, List<Channel>, Long?) -> Unit,
  onNavigate: (String) -> Unit,
  profileId: Long?,
  viewModel: LiveTvViewModel = hiltViewModel(),
  channelCallbacks: ChannelCallbacks = hiltViewModel()
) {
  val uiState = viewModel.state.collectAsState()
  val state by uiState
  val favoriteCategoryIds = viewModel.favoriteCategoryIds.collectAsState()
  // Lookup from provider id to name, rebuilt only when the provider list changes; if ids repeat,
  // associate keeps the last name.
  val providerNameById = remember(state.providers) { state.providers.associate { it.id to it.name } }
  // An id not in the provider list falls back to the active provider's name, so the label is null
  // only when neither exists.
  val providerLabel: (Long) -> String? =
    remember(state.providers, state.activeProvider) {
      { providerId: Long ->
        state.providers.firstOrNull { it.id == providerId }?.name ?: state.activeProvider?.name
      }
    }
  // Recents show only when the setting is on and there is at least one recent channel.
  val showRecents = state.showRecents && state.recentChannels.isNotEmpty()
  val isSearchOpen = state.isSearchOpen
  val isProLayout = state.listDensity == ListDensity.PRO
  // Any density other than COMFORTABLE counts as compact, so PRO is both compact and the pro
  // layout.
  val isCompactList = state.listDensity != ListDensity.COMFORTABLE
  val scope = rememberCoroutineScope()
  val context = LocalContext.current
  val configuration = LocalConfiguration.current
  // Example: a 600dp phone gives 180dp, within 164..188; a non-TV 1000dp screen gives 240dp,
  // coerced down to 216dp; a TV at 1000dp gets the fixed 224dp.
  val screenWidthDp = configuration.screenWidthDp.dp
  val isTv = isTvDevice()
  // Sidebar width follows the screen width within fixed bounds per breakpoint
  val sidebarWidth =
    if (screenWidthDp < 900.dp) {
      (screenWidthDp * 0.3f).coerceIn(164.dp, 188.dp)
    } else if (!isTv && screenWidthDp < 1280.dp) {
      (screenWidthDp * 0.24f).coerceIn(188.dp, 216.dp)
    } else {
      224.dp
    }
  val rowHeight =
    when (state.listDensity.ordinal) {
      0 -> 92
      1 -> 54
      2 -> 52
      else -> throw NoWhenBranchMatchedException()
    }.dp
  val itemSpacing =
    when (state.listDensity.ordinal) {
      0 -> 8
      1, 2 -> 2
      else -> throw NoWhenBranchMatchedException()
    }.dp

  val groupedCategories = state.channelCategories
  val selectedCategory =
    remember(groupedCategories, state.selectedChannelCategoryId) {
      // Null when no category has the selected id, for example while the list is still empty.
      state.channelCategories.firstOrNull { it.id == state.selectedChannelCategoryId }
    }

  val snackbarHostState = remember { SnackbarHostState() }
  val hasBadge = state.badgeCount > 0
  // The boolean and string flags use rememberSaveable, so they survive recreation; the Channel and
  // Category holders below use plain remember and reset to null.
  val showSortDialog = rememberSaveable { mutableStateOf(false) }
  val channelForDetails = remember { mutableStateOf<Channel?>(null) }
  val showSearchDialog = rememberSaveable { mutableStateOf(false) }
  val showAlerts = rememberSaveable { mutableStateOf(false) }
  val showNotices = rememberSaveable { mutableStateOf(false) }
  val showSettingsMenu = rememberSaveable { mutableStateOf(false) }
  val settingsSection = rememberSaveable { mutableStateOf("") }
  val categoryForActions = remember { mutableStateOf<Category?>(null) }
  val channelForActions = remember { mutableStateOf<Channel?>(null) }
  val categoryToRename = remember { mutableStateOf<Category?>(null) }

  // Runs on first composition and again whenever profileId changes.
  LaunchedEffect(profileId) {
    viewModel.setProfile(profileId)
  }

  // showSnackbar suspends until the snackbar is dismissed or times out. Clearing afterwards
  // returns the key to null, so the same text sent again still changes the key and shows again.
  LaunchedEffect(state.snackbarMessage) {
    val message = state.snackbarMessage ?: return@LaunchedEffect
    snackbarHostState.showSnackbar(message)
    viewModel.clearSnackbarMessage()
  }

  LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
    viewModel.onStop()
  }

  // Keyed on the view model, so the preview stops when this content leaves composition or a
  // different view model instance is supplied.
  DisposableEffect(viewModel) {
    onDispose {
      viewModel.stopPreview()
    }
  }

  // Keep the screen awake while something is playing
  val isPlaying = state.playingChannel != null
  // Keyed on isPlaying. onDispose clears the flag both when playback stops, because the key
  // changes, and when the screen leaves composition. If the context is not an Activity, the window
  // is null and neither call has any effect.
  DisposableEffect(isPlaying) {
    val window = (context as? Activity)?.window
    if (isPlaying) {
      window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    onDispose {
      window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
  }

  // The handler is active only while some layer or overlay is open; otherwise back presses pass on
  // to the enclosing handler.
  val backEnabled =
    showSettingsMenu.value ||
      showSortDialog.value ||
      channelForDetails.value != null ||
      showSearchDialog.value ||
      showAlerts.value ||
      showNotices.value ||
      state.showEpg ||
      state.showFilters ||
      state.showProviderPicker ||
      state.confirmation != null ||
      isSearchOpen
  BackHandler(enabled = backEnabled) {
    // Each press closes one layer, in this priority order. When none of the locally held layers is
    // open, for example with only the EPG, filters, provider picker or a confirmation showing, the
    // view model's onBack deals with it.
    when {
      isSearchOpen -> viewModel.closeSearch()
      showAlerts.value -> showAlerts.value = false
      showNotices.value -> showNotices.value = false
      showSearchDialog.value -> showSearchDialog.value = false
      showSettingsMenu.value -> {
        showSettingsMenu.value = false
        // Reset so the menu reopens at its top level rather than at the last section.
        settingsSection.value = ""
      }
      categoryForActions.value != null -> categoryForActions.value = null
      channelForActions.value != null -> channelForActions.value = null
      channelForDetails.value != null -> channelForDetails.value = null
      showSortDialog.value -> showSortDialog.value = false
      else -> viewModel.onBack()
    }
  }

  LiveTvDialogs(
    state,
    channelCallbacks,
    viewModel,
    showSettingsMenu.value,
    settingsSection.value,
    categoryForActions.value,
    channelForActions.value,
    categoryToRename.value,
    showSearchDialog.value,
    showSortDialog.value,
    channelForDetails.value,
    { showSettingsMenu.value = it },
    { settingsSection.value = it },
    { categoryForActions.value = it },
    { channelForActions.value = it },
    { categoryToRename.value = it },
    { showSearchDialog.value = it },
    { showSortDialog.value = it },
    { channelForDetails.value = it },
    onChannelClick,
    providerLabel,
    onNavigate,
    scope
  )

  // Keyed on emptiness rather than the list itself, so the dialog opens when alerts go from none
  // to some, not each time the contents change.
  LaunchedEffect(state.alerts.isEmpty()) {
    if (state.alerts.isNotEmpty()) {
      showAlerts.value = true
    }
  }
  if (showAlerts.value) {
    AlertsDialog(
      state.alerts,
      { viewModel.onAlertSelected(it) },
      {
        // The dismiss action clears alerts in the view model, while the last callback only hides
        // the dialog and leaves the alerts in place.
        viewModel.dismissAlerts()
        showAlerts.value = false
      },
      { showAlerts.value = false }
    )
  }

  val notices = viewModel.notices.collectAsState()
  // Same emptiness-keyed pattern as alerts: the notices dialog opens when notices first appear.
  LaunchedEffect(notices.value.isEmpty()) {
    if (notices.value.isNotEmpty()) {
      showNotices.value = true
    }
  }
  if (showNotices.value) {
    NoticesDialog(
      notices.value,
      { viewModel.onNoticeSelected(it) },
      {
        viewModel.dismissNotices()
        showNotices.value = false
      },
      { showNotices.value = false }
    )
  }

  Box(modifier = Modifier.fillMaxSize()) {
    val title = stringResource(2131821438)
    // Uses the provider title unless it is blank, then the active provider's name; this can be
    // null.
    val subtitle = state.providerTitle.ifBlank { state.activeProvider?.name }
    AppScaffold(
      "live_tv",
      onNavigate,
      title,
      subtitle,
      null,
      NavigationStyle.TopBar,
      true,
      false,
      null,
      null
    ) {
      LiveTvLayout(
        isSearchOpen,
        viewModel,
        uiState,
        scope,
        showSettingsMenu,
        showSearchDialog,
        showSortDialog,
        backEnabled,
        sidebarWidth,
        channelForDetails,
        favoriteCategoryIds,
        onChannelClick,
        providerLabel,
        onNavigate,
        categoryToRename,
        isProLayout,
        showAlerts,
        notices,
        showNotices,
        showRecents,
        categoryForActions,
        selectedCategory,
        isCompactList,
        hasBadge,
        itemSpacing,
        providerNameById,
        isProLayout,
        rowHeight,
        channelForActions
      )
    }
    SnackbarHost(
      hostState = snackbarHostState,
      modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp)
    )
  }
}

/**
 * Plain read of the counter's current value, used by focusSelectedChannel before and after waiting
 * a frame.
 */
fun readIntState(state: MutableState<Int>): Int = state.value

/**
 * False for a null id or an id with no registered requester; otherwise returns whatever
 * requestFocusSafely reports, tagged with the channel id.
 */
fun isChannelTracked(favorites: Map<Long, FocusRequester>, channelId: Long?): Boolean {
  if (channelId == null) {
    return false
  }
  val requester = favorites[channelId] ?: return false
  return requestFocusSafely(requester, "HomeScreen", "Channel $channelId")
}

/**
 * Same lookup as isChannelTracked, applied to category requesters and labelled with the category
 * id.
 */
fun isCategoryTracked(favorites: Map<Long, FocusRequester>, categoryId: Long?): Boolean {
  if (categoryId == null) {
    return false
  }
  val requester = favorites[categoryId] ?: return false
  return requestFocusSafely(requester, "HomeScreen", "Category $categoryId")
}

/**
 * Moves focus to the remembered channel, or to the first channel when the remembered one
 * is no longer listed. Returns whether focus could be requested right away.
 */
fun focusSelectedChannel(
  scope: CoroutineScope,
  uiState: State<LiveTvUiState>,
  focusedChannelId: MutableState<Long?>,
  focusedArea: MutableState<String>,
  focusSection: MutableState<FocusSection>,
  focusRequestCount: MutableState<Int>,
  channelRequesters: Map<Long, FocusRequester>
): Boolean {
  // With no channels there is nothing to focus, and no state is changed.
  if (uiState.value.channels.isEmpty()) {
    return false
  }
  val currentId = focusedChannelId.value
  // Example: channels with ids 5 and 9 and a remembered id of 7; 7 is no longer listed, so focus
  // goes to 5 and 5 becomes the remembered id.
  val channelId =
    if (currentId != null && uiState.value.channels.any { it.id == currentId }) {
      currentId
    } else {
      uiState.value.channels.first().id
    }
  focusedChannelId.value = channelId
  focusedArea.value = "CHANNEL"
  focusSection.value = FocusSection.CHANNEL
  // Each call bumps the counter, so a later call makes the retry of an earlier one stale.
  focusRequestCount.value = readIntState(focusRequestCount) + 1
  // The first attempt can fail when the row has not been laid out yet and its requester is not yet
  // in the map.
  val focused = isChannelTracked(channelRequesters, channelId)
  // Retry after the next frame unless a newer focus request has taken over
  scope.launch {
    val request = readIntState(focusRequestCount)
    withFrameNanos { }
    // The retry runs only if focus still belongs to the channel list and no other call has bumped
    // the counter since this coroutine read it; the retry's own result is ignored.
    if (focusSection.value == FocusSection.CHANNEL && readIntState(focusRequestCount) == request) {
      isChannelTracked(channelRequesters, channelId)
    }
  }
  // Reports only the immediate attempt, so false may still be followed by success after the frame.
  return focused
}
