/*
 * Composable library browse screen with a header that carries a browse-options action, a search
 * field and an adaptive paging grid. The mask chooses between two bodies with the same layout.
 * They differ in the state type they cast to, the options action, the key-handler kind and the
 * grid-content index. The title follows the section key. The "browse_options" key reaches the
 * header only when filter or sort differ from the defaults.
 */
package app.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.LibraryHeader
import app.common.OpenOptionsAction
import app.common.browseOptionsSummary
import app.components.HeaderAction
import app.components.RailFocus
import app.paging.LoadMoreEffect
import app.search.SearchField
import app.series.ChannelListUiState
import app.shared.BrowseOptionsToggle
import app.shared.GridKeyHandler
import app.ui.StaticAction
import com.evvonia.domain.model.LibraryBrowseDefaults
import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy

/**
 * State must match mask: CatalogState for mask 0, ChannelListUiState for any other value, since
 * each body casts it without checking.
 */
class LibraryBrowseContent(
    private val filterType: LibraryFilterType,
    private val sortBy: LibrarySortBy,
    private val sectionKey: String,
    private val allTitle: String,
    private val continueTitle: String,
    private val recentTitle: String,
    private val state: Any,
    private val headerTitle: String,
    private val onHeaderClick: (Any?) -> Unit,
    private val headerStyle: androidx.compose.ui.focus.FocusRequester,
    private val onBrowseFocus: () -> Unit,
    private val onLoadMore: () -> Unit,
    private val items: List<Any?>,
    private val onItemClick: (Any?) -> Unit,
    private val selectedId: Long?,
    private val selectionState: androidx.compose.ui.focus.FocusRequester,
    private val onItemSelected: (Any?) -> Unit,
    private val onItemLongClick: (Any?) -> Unit,
    private val onRetry: (Any?) -> Unit,
    private val onFilterChange: MutableState<Any?>,
    private val onSortChange: MutableState<Any?>,
    private val mask: Int,
) {
    @Composable
    operator fun invoke(railFocus: RailFocus) {
        // Only exactly 0 selects DetailBody; every other mask value, negatives included, selects
        // ChannelBody.
        if (this.mask == 0) {
            DetailBody(railFocus)
        } else {
            ChannelBody(railFocus)
        }
    }

    @Composable
    private fun DetailBody(railFocus: RailFocus) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Default filter type and sort, compared below to decide whether the options action is
            // marked as changed.
            val defaults = LibraryBrowseDefaults
            // Throws ClassCastException unless state is CatalogState, so this body is only valid
            // with mask 0.
            val s = state as CatalogState
            // The three fixed keys map to their own titles; any other key is treated as a category
            // and shows its selected name, or allTitle when that name is null, so "recent" gives
            // recentTitle and "7" with no name gives allTitle.
            val title = when (sectionKey) {
                "all" -> allTitle
                "continue" -> continueTitle
                "recent" -> recentTitle
                else -> s.selectedCategoryName ?: allTitle
            }
            // True if either the filter type or the sort differs from its default; a default
            // filter with a changed sort still yields true.
            val hasFilter =
                (filterType != defaults.FILTER_TYPE)
                    .let { isType -> isType || (sortBy != defaults.SORT_BY) }
            // Only one header action is built, and its summary is computed from the current filter
            // and sort on every recomposition.
            LibraryHeader(
                title,
                buildList {
                    // The toggle is remembered keyed on the onFilterChange state object, so it is
                    // recreated only when a different state object is passed in.
                    add(
                        HeaderAction(
                            stringResource(R.string.browse_options),
                            browseOptionsSummary(filterType, sortBy),
                            remember(onFilterChange) { BrowseOptionsToggle(onFilterChange, 2) },
                        )
                    )
                },
                if (hasFilter) "browse_options" else null,
                null,
            )
            // The IME action is remembered without keys, so the same StaticAction(14) instance is
            // reused across recompositions.
            SearchField(
                headerTitle,
                onHeaderClick,
                stringResource(R.string.browse_category),
                Modifier.fillMaxWidth(),
                headerStyle,
                onImeAction = remember { StaticAction(14) },
            )
            // This scroll state is shared by LoadMoreEffect and the grid content, so both see the
            // same position.
            val gridState = rememberLazyGridState()
            // LoadMoreEffect receives the negation of isLoading, so it sees false while a load is
            // in progress, along with the item count, hasMore and onBrowseFocus.
            LoadMoreEffect(gridState, !s.isLoading, s.itemCount, s.hasMore, 0, onBrowseFocus)
            // Columns of at least 100 dp fill the width. The preview key handler sees key events
            // before the focused item and is rebuilt when s or onLoadMore change.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(100.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .onPreviewKeyEvent(remember(s, onLoadMore) { GridKeyHandler(s, onLoadMore, onSortChange, 2) }),
                state = gridState,
                contentPadding = PaddingValues(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                content = remember(
                    s, items, onItemClick, selectedId, selectionState, gridState, railFocus,
                    onItemSelected, onItemLongClick, onRetry
                ) {
                    // The content lambda is remembered over every value it captures, so the grid
                    // builder is replaced only when one of them changes; the leading 0 is the body
                    // index, and ChannelBody passes 1.
                    LibraryGridContent(
                        0, gridState, onItemClick, onItemSelected, onItemLongClick, onRetry,
                        railFocus, onSortChange, selectedId, s, items, selectionState
                    )
                },
            )
        }
    }

    @Composable
    private fun ChannelBody(railFocus: RailFocus) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            val defaults = LibraryBrowseDefaults
            // Same layout as DetailBody, but over ChannelListUiState, with the library search hint,
            // OpenOptionsAction and key-handler kind 4. The cast throws if state is not
            // ChannelListUiState.
            val s = state as ChannelListUiState
            val title = when (sectionKey) {
                "all" -> allTitle
                "continue" -> continueTitle
                "recent" -> recentTitle
                else -> s.selectedCategoryName ?: allTitle
            }
            val hasFilter =
                (filterType != defaults.FILTER_TYPE)
                    .let { isType -> isType || (sortBy != defaults.SORT_BY) }
            LibraryHeader(
                title,
                buildList {
                    // OpenOptionsAction with kind 20 stands in for DetailBody's
                    // BrowseOptionsToggle, and it is likewise remembered on onFilterChange.
                    add(
                        HeaderAction(
                            stringResource(R.string.browse_options),
                            browseOptionsSummary(filterType, sortBy),
                            remember(onFilterChange) { OpenOptionsAction(onFilterChange, 20) },
                        )
                    )
                },
                if (hasFilter) "browse_options" else null,
                null,
            )
            // The search field uses the library hint string rather than the category hint used in
            // DetailBody.
            SearchField(
                headerTitle,
                onHeaderClick,
                stringResource(R.string.browse_library),
                Modifier.fillMaxWidth(),
                headerStyle,
                onImeAction = remember { StaticAction(14) },
            )
            // This grid state is separate from DetailBody's, so switching mask starts the other
            // body at its own scroll position.
            val gridState = rememberLazyGridState()
            // The paging inputs are read from the channel state, mirroring DetailBody.
            LoadMoreEffect(gridState, !s.isLoading, s.itemCount, s.hasMore, 0, onBrowseFocus)
            LazyVerticalGrid(
                columns = GridCells.Adaptive(100.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .onPreviewKeyEvent(remember(s, onLoadMore) { GridKeyHandler(s, onLoadMore, onSortChange, 4) }),
                state = gridState,
                contentPadding = PaddingValues(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                content = remember(
                    s, items, onItemClick, selectedId, selectionState, gridState, railFocus,
                    onItemSelected, onItemLongClick, onRetry
                ) {
                    // The grid content is remembered the same way, but with body index 1.
                    LibraryGridContent(
                        1, gridState, onItemClick, onItemSelected, onItemLongClick, onRetry,
                        railFocus, onSortChange, selectedId, s, items, selectionState
                    )
                },
            )
        }
    }
}
