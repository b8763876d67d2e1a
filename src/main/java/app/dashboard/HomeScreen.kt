/*
 * Draws the TV home dashboard from the state flows of a DashboardViewModel: with no active
 * provider it shows only an add-provider button, otherwise a column of provider status bar, quick
 * actions, library tiles and shelves, with a snackbar host laid over the bottom. View model
 * messages go through a LaunchedEffect into the snackbar, and only after it is dismissed does the
 * screen call onMessageShown. The per-content-type sync progress map goes to LibrarySection, where
 * tileProgress picks the entry for each tile and turns it into a label. A tile whose library count
 * is zero starts a sync and shows a snackbar instead of navigating.
 */
package app.dashboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.Theaters
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.SurfaceDefaults
import androidx.tv.material3.Text
import com.evvonia.R
import com.evvonia.domain.model.AppTimeFormat
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.Series
import kotlinx.coroutines.launch
import app.navigation.NavigationStyle
import sync.ContentType
import sync.SyncProgress
import theme.AppColors
import time.LocalAppTimeFormat
import time.dateFormatFor
import app.ui.AppScaffold
import app.ui.common.RequestInitialFocus
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val HOME_PADDING_NONE = 0
const val HOME_PADDING_ZERO = 0

/**
 * Accent-tinted TV button: the container uses the accent at 0.18 alpha, rising to 0.32 when
 * focused, so focus shows as a stronger tint of the same colour rather than a new colour.
 */
@Composable
fun AccentButton(text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        colors = ButtonDefaults.colors(
            containerColor = AppColors.Accent.copy(alpha = 0.18f),
            contentColor = AppColors.TextPrimary,
            focusedContainerColor = AppColors.Accent.copy(alpha = 0.32f),
        ),
    ) {
        Text(text)
    }
}

/**
 * Card with each message as its own line of small secondary text, followed by one action button;
 * an empty list leaves only the button.
 */
@Composable
fun NoticeCard(messages: List<String>, onAction: () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp, vertical = 6.dp),
        shape = RoundedCornerShape(20.dp),
        colors = SurfaceDefaults.colors(containerColor = AppColors.Card),
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            messages.forEach { message ->
                Text(message, color = AppColors.TextSecondary, style = MaterialTheme.typography.bodySmall)
            }
            AccentButton(text = stringResource(R.string.home_notice_action), onClick = onAction)
        }
    }
}

/**
 * Connects the view model to the dashboard layout; navigation and item clicks are passed up
 * through the callbacks, while sync and update actions go straight to the view model.
 */
@Composable
fun HomeScreen(
    onNavigate: (String) -> Unit,
    onAddProvider: () -> Unit,
    onRecentChannelClick: (Channel, Long?) -> Unit,
    onFavoriteChannelClick: (Channel, Long?) -> Unit,
    onMovieClick: (Movie) -> Unit,
    onSeriesClick: (Series) -> Unit,
    onPlaybackHistoryClick: (PlaybackHistory) -> Unit,
    viewModel: DashboardViewModel = hiltViewModel(),
) {
    // uiState supplies the provider, its health, the update notice, the syncing flag, the pending
    // user message and the shelf data.
    val uiState by viewModel.uiState.collectAsState()
    viewModel.recentChannels.collectAsState()
    viewModel.favoriteChannels.collectAsState()
    // Library counts and sync progress come from their own flows, so their changes recompose the
    // tiles apart from uiState.
    val libraryStats by viewModel.libraryStats.collectAsState()
    val syncProgress by viewModel.syncProgress.collectAsState()
    val activeProvider: Provider? = uiState.provider
    // remember keeps one SnackbarHostState across recompositions, so a snackbar in progress is not
    // lost when state changes.
    val snackbarHostState = remember { SnackbarHostState() }
    // Scope tied to this composition, used to show snackbars from tile click callbacks, which run
    // outside composition.
    val scope = rememberCoroutineScope()

    // Shows each new view model message once as a snackbar.
    LaunchedEffect(uiState.userMessage) {
        // A null message ends the effect at once. Because showSnackbar suspends until the snackbar
        // is dismissed, onMessageShown runs only afterwards; if the message key changes first, the
        // effect is cancelled and restarted for the new message without acknowledging the old one.
        val message = uiState.userMessage ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(message)
        viewModel.onMessageShown()
    }

    // The Box lets the SnackbarHost sit on top of the scaffold content, aligned to the bottom.
    Box(modifier = Modifier.fillMaxSize()) {
        // The route "home" marks the current destination in the navigation bar, and the back
        // action is hidden on this root screen.
        AppScaffold(
            currentRoute = "home",
            onNavigate = onNavigate,
            title = stringResource(R.string.home_title),
            subtitle = activeProvider?.name,
            initialFocus = NavigationStyle.TopBar,
            showNavigation = true,
            showBack = false,
        ) {
            // Without an active provider the status bar, tiles and shelves are not drawn, because
            // they all describe a provider's data.
            if (activeProvider == null) {
                NoProviderState(onClose = {}, onAddProvider = onAddProvider)
            } else {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Both the status bar's sync button and its update action call view model
                    // methods directly.
                    ProviderStatusBar(
                        info = uiState.providerHealth,
                        update = uiState.updateNotice,
                        onUpdate = viewModel::startUpdate,
                        isSyncing = uiState.isSyncing,
                        onSync = viewModel::sync,
                    )
                    // Each quick action navigates by route string: search, epg and settings.
                    QuickActions(
                        onSearch = { onNavigate("search") },
                        onGuide = { onNavigate("epg") },
                        onSettings = { onNavigate("settings") },
                    )
                    // The library and the shelves are the weighted children of the Column: they
                    // share the height left after the status bar and quick actions.
                    LibrarySection(
                        stats = libraryStats,
                        isSyncing = uiState.isSyncing,
                        progress = syncProgress,
                        onSync = viewModel::sync,
                        onLive = { onNavigate("live_tv") },
                        onMovies = { onNavigate("movies") },
                        onSeries = { onNavigate("series") },
                        onShowMessage = { message -> scope.launch { snackbarHostState.showSnackbar(message) } },
                        modifier = Modifier.weight(1f),
                    )
                    // The dashboard's shelves, sharing the height left with the library tiles.
                    HomeShelves(
                        state = uiState,
                        onRecentChannelClick = onRecentChannelClick,
                        onFavoriteChannelClick = onFavoriteChannelClick,
                        onMovieClick = onMovieClick,
                        onSeriesClick = onSeriesClick,
                        onPlaybackHistoryClick = onPlaybackHistoryClick,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
        // Declared after the scaffold, so it draws above it, 16dp up from the bottom edge.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp),
        )
    }
}

/**
 * Centres a single button that calls onAddProvider.
 */
@Composable
fun NoProviderState(onClose: () -> Unit, onAddProvider: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        AccentButton(text = stringResource(R.string.home_add_provider), onClick = onAddProvider)
    }
}

/**
 * Left group shows the last-sync text, the sync button and, when present, the update banner; the
 * expiry text sits at the right end.
 */
@Composable
fun ProviderStatusBar(
    info: DashboardProviderHealth,
    update: DashboardUpdateNotice?,
    onUpdate: () -> Unit,
    isSyncing: Boolean,
    onSync: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val timeFormat: AppTimeFormat = LocalAppTimeFormat.current
    // The formatter is rebuilt only when the selected time format changes, not on every
    // recomposition.
    val formatter: DateFormat = remember(timeFormat.ordinal) { dateFormatFor(timeFormat) }
    val lastSynced = remember(info.lastSyncedAt, formatter) {
        // A lastSyncedAt of zero or below counts as never synced: it yields null, and the label
        // below falls back to the never-synced string.
        info.lastSyncedAt.takeIf { it > 0L }?.let { formatter.format(Date(it)) }
    }
    // A null expirationDate gives null and the no-expiry label; otherwise the date is formatted as
    // abbreviated month, day and four-digit year in the default locale.
    val expiresOn = remember(info.expirationDate) {
        info.expirationDate?.let { SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(Date(it)) }
    }
    val syncedLabel = if (lastSynced == null) {
        stringResource(R.string.home_never_synced)
    } else {
        stringResource(R.string.home_last_synced, lastSynced)
    }
    val expiryLabel = if (expiresOn == null) {
        stringResource(R.string.home_no_expiry)
    } else {
        stringResource(R.string.home_expires_on, expiresOn)
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f, fill = false) lets this group use at most the width the expiry text leaves,
        // without stretching to fill it, so SpaceBetween keeps the expiry text at the right; the
        // one-line ellipsis shortens the synced label when space runs out.
        Row(
            modifier = Modifier.weight(1f, fill = false),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                syncedLabel,
                color = AppColors.TextSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
            SyncButton(isSyncing, onSync)
            // The update banner and its button appear only while an update notice exists.
            if (update != null) {
                UpdateBanner(update, onUpdate)
            }
        }
        Text(
            expiryLabel,
            color = AppColors.TextSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Builds the three library tiles (movies, series, live TV) and lays them out in one row with equal
 * weights.
 */
@Composable
fun LibrarySection(
    stats: DashboardStats,
    isSyncing: Boolean,
    progress: Map<ContentType, SyncProgress>,
    onSync: () -> Unit,
    onLive: () -> Unit,
    onMovies: () -> Unit,
    onSeries: () -> Unit,
    onShowMessage: (String) -> Unit,
    modifier: Modifier,
) {
    // detail is set only when the count is above zero, so an empty library shows no count line.
    // titleCount decides whether a click navigates or starts a sync.
    val movies = HomeDestination(
        label = stringResource(R.string.home_movies),
        detail = stats.movieLibraryCount.takeIf { it > 0 }?.let { stringResource(R.string.home_movies_count, it) },
        icon = Icons.Filled.Movie,
        accent = AppColors.Accent,
        section = ContentType.VOD,
        titleCount = stats.movieLibraryCount,
        emptyMessage = stringResource(R.string.home_empty_section, stringResource(R.string.home_movies)),
        onClick = onMovies,
    )
    val series = HomeDestination(
        label = stringResource(R.string.home_series),
        detail = stats.seriesLibraryCount.takeIf { it > 0 }?.let { stringResource(R.string.home_series_count, it) },
        icon = Icons.Filled.Theaters,
        accent = AppColors.Series,
        section = ContentType.SERIES,
        titleCount = stats.seriesLibraryCount,
        emptyMessage = stringResource(R.string.home_empty_section, stringResource(R.string.home_series)),
        onClick = onSeries,
    )
    val live = HomeDestination(
        label = stringResource(R.string.home_live_tv),
        detail = stats.liveChannelCount.takeIf { it > 0 }?.let { stringResource(R.string.home_channels_count, it) },
        icon = Icons.Filled.LiveTv,
        accent = AppColors.Live,
        section = ContentType.LIVE,
        titleCount = stats.liveChannelCount,
        emptyMessage = stringResource(R.string.home_empty_section, stringResource(R.string.home_live_tv)),
        onClick = onLive,
    )
    // List order is the on-screen order, and the first entry (movies) gets the initial focus
    // requester.
    val destinations = listOf(movies, series, live)
    val focusRequester = remember { FocusRequester() }
    // The requester attached to the first tile below is the target handed to RequestInitialFocus.
    RequestInitialFocus(focusRequester, false)

    Box(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            destinations.forEachIndexed { index, destination ->
                val current = tileProgress(progress[destination.section], destination)
                DestinationTile(
                    destination = destination,
                    isSyncing = isSyncing,
                    progress = current,
                    isUpdating = current != null,
                    onSync = onSync,
                    onShowMessage = onShowMessage,
                    modifier = if (index == 0) {
                        // Only the first tile carries the focus requester; every tile takes an
                        // equal share of the row width.
                        Modifier.weight(1f).focusRequester(focusRequester)
                    } else {
                        Modifier.weight(1f)
                    },
                )
            }
        }
    }
}

/**
 * Clickable library tile showing icon, label, a detail line and, when the library is empty and no
 * sync is running, the empty message.
 */
@Composable
fun DestinationTile(
    destination: HomeDestination,
    isSyncing: Boolean,
    progress: HomeSyncStatus?,
    isUpdating: Boolean,
    onSync: () -> Unit,
    onShowMessage: (String) -> Unit,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(28.dp)
    // A titleCount of zero or below counts as empty.
    val hasContent = destination.titleCount > 0
    Surface(
        onClick = {
            if (hasContent) {
                destination.onClick()
            } else {
                onSync()
                onShowMessage(destination.emptyMessage)
            }
        },
        modifier = modifier,
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = AppColors.Card,
            focusedContainerColor = AppColors.CardFocused,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, destination.accent.copy(alpha = 0.34f)), shape = shape),
            focusedBorder = Border(BorderStroke(2.dp, AppColors.FocusRing), shape = shape),
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Icon(destination.icon, contentDescription = null, tint = destination.accent)
            Text(destination.label, style = MaterialTheme.typography.titleMedium)
            // While updating, the progress label replaces the count detail; when neither exists,
            // no detail line is drawn.
            val detail = if (isUpdating && progress != null) progress.label else destination.detail
            if (detail != null) {
                Text(
                    detail,
                    color = AppColors.TextSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The empty message is hidden during any sync, so a running sync does not also show
            // "empty" text on the tile.
            if (!hasContent && !isSyncing) {
                Text(
                    destination.emptyMessage,
                    color = AppColors.TextSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Accent spinner centred across the full width, with side and bottom padding.
 */
@Composable
fun HomeLoadingIndicator(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp, bottom = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = AppColors.Accent)
    }
}

/**
 * Icon-only sync button, disabled while syncing with its icon dimmed to the secondary colour, so a
 * second sync cannot be started from it.
 */
@Composable
fun SyncButton(isSyncing: Boolean, onSync: () -> Unit) {
    Button(
        onClick = onSync,
        enabled = !isSyncing,
        colors = ButtonDefaults.colors(
            containerColor = AppColors.Card,
            contentColor = AppColors.TextPrimary,
            focusedContainerColor = AppColors.CardFocused,
        ),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
    ) {
        Icon(
            Icons.Filled.Sync,
            contentDescription = null,
            tint = if (isSyncing) AppColors.TextSecondary else AppColors.TextPrimary,
        )
    }
}

/**
 * Fixed 64dp action tile; its focus scale of 1.02 is smaller than the 1.04 used by destination
 * tiles.
 */
@Composable
fun QuickActionTile(title: String, icon: ImageVector, onClick: () -> Unit, modifier: Modifier) {
    val shape = RoundedCornerShape(18.dp)
    Surface(
        onClick = onClick,
        modifier = modifier.height(64.dp),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = AppColors.Card,
            focusedContainerColor = AppColors.CardFocused,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, AppColors.TextSecondary.copy(alpha = 0.24f)), shape = shape),
            focusedBorder = Border(BorderStroke(2.dp, AppColors.FocusRing), shape = shape),
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(icon, contentDescription = null)
            Text(title, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
    }
}

@Composable
fun QuickActions(
    onSearch: () -> Unit,
    onGuide: () -> Unit,
    onSettings: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each action is a label, icon and callback triple, drawn in this order and destructured in
    // the loop below.
    val actions = listOf(
        Triple(stringResource(R.string.home_search), Icons.Filled.Search, onSearch),
        Triple(stringResource(R.string.home_guide), Icons.Filled.CalendarMonth, onGuide),
        Triple(stringResource(R.string.home_settings), Icons.Filled.Settings, onSettings),
    )
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Every tile gets weight 1f, so the three tiles split the row width equally.
        actions.forEach { (title, icon, onClick) ->
            QuickActionTile(title, icon, onClick, Modifier.weight(1f))
        }
    }
}

/**
 * Emits a pill and a button as two separate children with no wrapper, so both are laid out
 * directly in the caller's row next to the sync button.
 */
@Composable
fun UpdateBanner(update: DashboardUpdateNotice, onUpdate: () -> Unit) {
    // Message priority: downloading first, then install-ready, then update-available; all three
    // include the latest version name.
    val message = if (update.isDownloading) {
        stringResource(R.string.update_downloading, update.latestVersionName)
    } else if (update.installReady) {
        stringResource(R.string.update_ready, update.latestVersionName)
    } else {
        stringResource(R.string.update_available, update.latestVersionName)
    }
    // Ready and available notices share the install label; only a download in progress changes it.
    val actionLabel = if (update.isDownloading) {
        stringResource(R.string.update_button_downloading)
    } else {
        stringResource(R.string.update_button_install)
    }
    // A 999dp corner radius exceeds half the pill's height, giving fully rounded ends.
    Surface(
        shape = RoundedCornerShape(999.dp),
        colors = SurfaceDefaults.colors(containerColor = AppColors.Accent.copy(alpha = 0.18f)),
        border = Border(BorderStroke(1.dp, AppColors.Accent.copy(alpha = 0.45f))),
    ) {
        Text(
            message,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            style = MaterialTheme.typography.bodySmall,
        )
    }
    // The button is disabled during a download, so a second download cannot be started while the
    // first is running.
    Button(
        onClick = onUpdate,
        enabled = !update.isDownloading,
        colors = ButtonDefaults.colors(
            containerColor = AppColors.Accent.copy(alpha = 0.24f),
            contentColor = AppColors.TextPrimary,
            focusedContainerColor = AppColors.Accent.copy(alpha = 0.42f),
        ),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 4.dp),
    ) {
        Text(actionLabel)
    }
}

/**
 * Builds the progress shown on a destination tile while its content type is syncing,
 * or null when the running sync belongs to another section.
 */
@Composable
fun tileProgress(progress: SyncProgress?, destination: HomeDestination): HomeSyncStatus? {
    // The check is repeated even for map lookups by section, because the entry's own contentType
    // must also match the tile.
    if (progress == null || progress.contentType != destination.section) return null
    val current = progress.current
    val total = progress.total
    // The fraction exists only when total is above zero and is clamped to 0..1; for example,
    // current 30 of total 120 gives 0.25, current 150 of total 120 gives 1.0, and total 0 gives
    // null.
    val fraction = if (total > 0) (current.toFloat() / total).coerceIn(0f, 1f) else null
    val loaded = progress.loaded
    // Label choice: loaded and total both above zero give the detailed form (for example loaded
    // 500, current 3, total 10); only loaded gives an item count; only total gives current of
    // total; neither keeps the tile's own detail or, failing that, the pending string.
    val label = if (loaded > 0 && total > 0) {
        stringResource(R.string.sync_progress_detailed, loaded, current, total)
    } else if (loaded > 0) {
        stringResource(R.string.sync_progress_items, loaded)
    } else if (total > 0) {
        stringResource(R.string.sync_progress_count, current, total)
    } else {
        destination.detail ?: stringResource(R.string.sync_pending)
    }
    // The returned status pairs the fraction with the label that DestinationTile shows in place of
    // the count detail.
    return HomeSyncStatus(fraction, label)
}
