/*
 * Renders one category's channel screen in one of three states: an empty-state message, a loading
 * placeholder split into a sidebar and a main area, or the full HomeContent. In the full state it
 * derives search results and visibility filters from the shared CategoryUiState. It also keeps
 * id-to-index maps for channels and categories, and holds focus state (focused index, pending
 * channel, restore flag) that several LaunchedEffects update as the UI state changes. All of this,
 * plus the caller's mutable states, goes down to HomeContent inside FocusRestoreHost, which sets
 * the restore flag once focus has been restored.
 */
package app.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import kotlinx.coroutines.CoroutineScope

/**
 * Many flags arrive as MutableState so HomeContent and the effects below can write them back.
 * uiStateHolder is read by delegation, so each read of uiState returns the holder's current value.
 */
@Composable
private fun ColumnScope.CategoryChannelScreen(
    showTopBar: Boolean,
    navigator: LiveTvNavigator,
    uiStateHolder: MutableState<CategoryUiState>,
    scope: CoroutineScope,
    showSearchBar: MutableState<Boolean>,
    showSortMenu: MutableState<Boolean>,
    showChannelInfo: MutableState<Boolean>,
    isTabletLayout: Boolean,
    sidebarWidth: Dp,
    selectedChannel: MutableState<Channel?>,
    headerInfoVisible: MutableState<Boolean>,
    onPlayChannel: (Channel, Int, List<Channel>, Category?) -> Unit,
    onToggleFavorite: (String) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    favoritesChannels: MutableState<List<Channel>>,
    showFooter: Boolean,
    recentChannels: MutableState<List<Channel>>,
    pendingMoveChannel: MutableState<Channel?>,
    favoriteChannelIds: MutableState<Set<String>>,
    showFavoritesCategory: Boolean,
    isTopAppBarVisible: MutableState<Boolean>,
    playingChannel: Channel?,
    isLandscape: Boolean,
    isMaxPerformance: Boolean,
    cardWidth: Dp,
    categoryChannelCounts: Map<Long, Int>,
    showChannelNumbers: Boolean,
    cardHeight: Dp,
    lastWatchedChannel: MutableState<Channel?>,
) {
    val uiState by uiStateHolder

    if (showTopBar) {
        // The title falls back from headerCategory to selectedCategory to the literal "Channels".
        // For example, a null header and a selected category named "News" give "News".
        val title = uiState.headerCategory?.name ?: uiState.selectedCategory?.name ?: "Channels"
        CategoryTopBar(
            title,
            { navigator.navigateBack() },
            { navigator.openSearch() },
            false,
            StringResolver.get(R.string.category_top_bar_action),
            null,
        )
    }
    // The empty message shows only when loading has finished. An empty list during loading goes to
    // the placeholder branch, but only if filteredChannels is also empty.
    if (uiState.channels.isEmpty() && !uiState.isLoading) {
        Box(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            EmptyStateMessage(
                title = StringResolver.get(R.string.category_title),
                subtitle = StringResolver.get(R.string.category_subtitle),
            )
        }
    } else if (uiState.isLoading && uiState.filteredChannels.isEmpty()) {
        // Placeholder layout: category sidebar next to the channel area
        Row(modifier = Modifier.fillMaxSize()) {
            // Uses the same sidebarWidth that HomeContent receives, so the placeholder sidebar
            // takes the same width as the real one.
            Box(
                modifier = Modifier
                    .width(sidebarWidth)
                    .fillMaxHeight()
                    .background(SidebarBackground)
                    .padding(horizontal = 16.dp, vertical = 24.dp),
            ) {
                LoadingMessage(StringResolver.get(R.string.loading_channels), null)
            }
            // weight(1f) gives this box all of the Row's width left after the fixed-width sidebar.
            Box(modifier = Modifier.weight(1f).fillMaxHeight().padding(24.dp)) {
                LoadingMessage(StringResolver.get(R.string.loading_message_from_source), null)
            }
        }
    } else {
        val focusRequester = remember { FocusRequester() }
        val gridState = rememberLazyGridState()
        // These are plain maps, so writing to them does not trigger recomposition. The effects
        // below fill them after composition, so a composition that sees a new list still reads the
        // old indexes until its effect has run.
        val channelPositions = remember { mutableMapOf<Long, Int>() }
        val categoryPositions = remember { mutableMapOf<Long, Int>() }
        // Case-insensitive substring match. A blank query keeps every channel, because
        // contains("") is always true. The list is recomputed only when the channel list or the
        // query changes.
        val searchResults = remember(uiState.filteredChannels, uiState.searchQuery) {
            uiState.filteredChannels.asSequence()
                .filter { channel -> channel.name.contains(uiState.searchQuery, ignoreCase = true) }
                .toList()
        }
        // Applied to both channels and categories
        val isHidden: (Any) -> Boolean = remember(uiState.protectionLevel, uiState.unlockedIds) {
            { item -> uiState.isHidden(item) }
        }
        // The lambda reads uiState through the holder, so it always sees the current state. The
        // keys only decide when a new lambda instance is created and handed to HomeContent.
        val requiresUnlock: (Channel) -> Boolean = remember(
            uiState.protectionLevel,
            uiState.unlockedIds,
            uiState.filteredChannels,
            uiState.selectedCategory?.id,
            uiState.selectedCategory?.isAdult,
            uiState.selectedCategory?.isUserProtected,
        ) {
            { channel -> uiState.requiresUnlock(channel) }
        }
        // Keyed on the protection level and unlocked ids rather than on isHidden, so visibility is
        // re-filtered when locking changes even if the search results stay the same.
        val visibleChannels = remember(searchResults, uiState.protectionLevel, uiState.unlockedIds) {
            searchResults.filter { !isHidden(it) }
        }
        // The focus ids, restore flag, focused index and pending category use rememberSaveable and
        // survive recreation of the screen.
        val focusedCategoryId = rememberSaveable { mutableStateOf<Long?>(null) }
        val focusedChannelId = rememberSaveable { mutableStateOf<Long?>(null) }
        val hasRestoredFocus = rememberSaveable { mutableStateOf(false) }
        // Holds a Channel object and is kept only in memory, so it resets when the screen is
        // recreated.
        val pendingFocusChannel = remember { mutableStateOf<Channel?>(null) }
        val focusedIndex = rememberSaveable { mutableStateOf<Int?>(null) }
        val pendingCategoryId = rememberSaveable { mutableStateOf<Long?>(null) }
        val longPressedChannel = remember { mutableStateOf<Channel?>(null) }
        val showUnlockDialog = remember { mutableStateOf(false) }
        // A hidden selected category is passed to HomeContent as null.
        val visibleSelectedCategory = uiState.selectedCategory?.takeIf { !isHidden(it) }
        // A search matched channels, but all of them are hidden
        val allResultsHidden =
            !uiState.searchQuery.isBlank() && searchResults.isNotEmpty() && visibleChannels.isEmpty()

        // Rebuilds the map from scratch on each new list. For example, [A, B] gives A→0 and B→1,
        // and ids from the old list are dropped.
        LaunchedEffect(uiState.filteredChannels) {
            channelPositions.clear()
            uiState.filteredChannels.forEachIndexed { index, channel -> channelPositions[channel.id] = index }
        }
        LaunchedEffect(uiState.categories) {
            categoryPositions.clear()
            uiState.categories.forEachIndexed { index, category -> categoryPositions[category.id] = index }
        }
        // Turns a pending category request into a focus position. If the id is not yet in
        // categoryPositions, it stays pending and is retried when categories or the selection
        // change.
        LaunchedEffect(
            uiState.isRefreshing,
            uiState.categories,
            uiState.selectedCategory?.id,
            pendingCategoryId.value,
        ) {
            // Does nothing while a refresh runs. The keys include isRefreshing, so the effect runs
            // again once the refresh ends.
            if (uiState.isRefreshing) return@LaunchedEffect
            val categoryId = pendingCategoryId.value ?: return@LaunchedEffect
            val index = categoryPositions[categoryId] ?: return@LaunchedEffect
            // Sets the new index, clears any channel focus and re-arms restoring. Only after that
            // is the request consumed.
            focusedIndex.value = index
            focusedChannelId.value = null
            pendingFocusChannel.value = null
            hasRestoredFocus.value = false
            pendingCategoryId.value = null
        }
        LaunchedEffect(
            uiState.filteredChannels,
            uiState.selectedCategory?.id,
            uiState.protectionLevel,
            showTopBar,
        ) {
            val category = uiState.selectedCategory
            // Leaves the screen only when the top bar is shown and the open category has become
            // hidden, for example after the protection level was raised.
            if (showTopBar && category != null && isHidden(category)) {
                navigator.navigateBack()
            }
        }
        LaunchedEffect(
            uiState.scrollTarget,
            showSearchBar.value,
            showSortMenu.value,
            uiState.highlightedChannelId,
            uiState.highlightedCategory,
            uiState.isPlayerActive,
            showChannelInfo.value,
            selectedChannel.value,
            showTopBar,
        ) {
            // Re-arms focus restoring whenever any key changes, unless the search bar, sort menu
            // or channel info overlay is open.
            if (!showSearchBar.value && !showSortMenu.value && !showChannelInfo.value) {
                hasRestoredFocus.value = false
            }
        }
        LaunchedEffect(focusedIndex.value, uiState.filteredChannels, uiState.categories) {
            val index = focusedIndex.value ?: return@LaunchedEffect
            // Prefers the visible list. It falls back to searchResults when the index is past the
            // end of visibleChannels, and gives null past both lists, which also clears
            // focusedChannelId.
            val channel = visibleChannels.getOrNull(index) ?: searchResults.getOrNull(index)
            pendingFocusChannel.value = channel
            focusedChannelId.value = channel?.id
        }

        // Restoring is off in the tablet layout, while refreshing, and when there are no filtered
        // channels.
        val restoreEnabled =
            !isTabletLayout && !uiState.isRefreshing && uiState.filteredChannels.isNotEmpty()
        // onRestore sets hasRestoredFocus to true, and the effect at the scroll and overlay keys
        // sets it back to false.
        FocusRestoreHost(
            enabled = restoreEnabled,
            onRestore = { hasRestoredFocus.value = true },
        ) {
            HomeContent(
                isTabletLayout = isTabletLayout,
                showTopBar = showTopBar,
                headerInfoVisible = headerInfoVisible,
                navigator = navigator,
                onPlayChannel = onPlayChannel,
                uiState = uiStateHolder,
                onToggleFavorite = onToggleFavorite,
                onSearchQueryChange = onSearchQueryChange,
                isHidden = isHidden,
                showSearchBar = showSearchBar,
                longPressedChannel = longPressedChannel,
                selectedChannel = selectedChannel,
                favoritesChannels = favoritesChannels,
                sidebarWidth = sidebarWidth,
                showFooter = showFooter,
                gridState = gridState,
                searchResults = searchResults,
                channelPositions = channelPositions,
                hasRestoredFocus = hasRestoredFocus,
                pendingCategoryId = pendingCategoryId,
                focusedChannelId = focusedChannelId,
                focusedIndex = focusedIndex,
                categoryPositions = categoryPositions,
                scope = scope,
                focusedCategoryId = focusedCategoryId,
                showSortMenu = showSortMenu,
                recentChannels = recentChannels,
                pendingMoveChannel = pendingMoveChannel,
                favoriteChannelIds = favoriteChannelIds,
                showFavoritesCategory = showFavoritesCategory,
                isTopAppBarVisible = isTopAppBarVisible,
                pendingFocusChannel = pendingFocusChannel,
                playingChannel = playingChannel,
                isLandscape = isLandscape,
                focusRequester = focusRequester,
                selectedCategory = visibleSelectedCategory,
                allResultsHidden = allResultsHidden,
                isMaxPerformance = isMaxPerformance,
                showChannelInfo = showChannelInfo,
                cardWidth = cardWidth,
                requiresUnlock = requiresUnlock,
                categoryChannelCounts = categoryChannelCounts,
                visibleChannels = visibleChannels,
                showChannelNumbers = showChannelNumbers,
                cardHeight = cardHeight,
                lastWatchedChannel = lastWatchedChannel,
                showUnlockDialog = showUnlockDialog,
            )
        }
    }
}
