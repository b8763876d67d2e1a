package app.browse

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.components.RailFocus
import app.series.ChannelListUiState
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Series
import navigation.NavigationCallback

/**
 * The cards of a library grid (kind 0 movies, 1 series), each drawn by MediaItemRenderer: OK on a
 * card opens it ([onOpen]), or lets go of it while it is picked ([onUnpick]); a long press picks it
 * ([onPick]); D-pad left from the first column goes to the rail ([railFocus]). The card of
 * [focusedId] takes [focusRequester], so the focus comes back to it.
 */
class LibraryGridContent(
    private val kind: Int,
    private val gridState: LazyGridState,
    private val onUnpick: (Any?) -> Unit,
    private val onOpen: (Any?) -> Unit,
    private val onPick: (Any?) -> Unit,
    private val onRetry: (Any?) -> Unit,
    private val railFocus: RailFocus,
    private val selection: MutableState<Any?>,
    private val focusedId: Long?,
    private val state: Any,
    private val items: List<Any?>,
    private val focusRequester: FocusRequester,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        @Suppress("UNCHECKED_CAST")
        val cards = items as List<Any>
        val picked = if (kind == 0) (state as CatalogState).selectedIds else (state as ChannelListUiState).selectedIds
        val renderer = MediaItemRenderer(
            kind,
            cards,
            { item -> idOf(item) in picked },
            focusedId,
            state,
            focusRequester,
            gridState,
            NavigationCallback { railFocus.requestFocus() },
            onUnpick,
            onOpen,
            onPick,
            selection,
        )
        scope.items(count = cards.size, key = { index -> idOf(cards[index]) }) { index ->
            with(renderer) { Content(index) }
        }
    }

    private fun idOf(item: Any): Long = if (item is Movie) item.id else (item as Series).id
}
