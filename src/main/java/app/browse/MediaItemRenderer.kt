/*
 * Renders one cell of a lazy grid as a movie card or a series card, chosen by kind: 0 means items
 * hold Movie and uiState is CatalogState, and any other value means Series and ChannelListUiState.
 * Each cell builds remembered handlers and passes them to the card: a DpadLeftKeyHandler for key
 * events, a SelectionCallbackAction for clicks and an ItemActionHandler for long clicks. The one
 * selection MutableState is passed to every cell's click action and is read to decide which card
 * is drawn focused.
 */
package app.browse

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import cards.MovieCard
import cards.SeriesCard
import app.series.ChannelListUiState
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Series
import components.ItemActionHandler
import navigation.NavigationCallback

/**
 * Grid item content: movies for kind 0, series otherwise.
 */
class MediaItemRenderer(
    val kind: Int,
    val items: List<Any>,
    val isSelected: (Any) -> Boolean,
    val focusedId: Long?,
    val uiState: Any,
    val focusRequester: FocusRequester,
    val focusState: LazyGridState,
    val onSelected: NavigationCallback,
    val onDeselect: (Any) -> Unit,
    val onPlay: (Any) -> Unit,
    val onDetails: (Any) -> Unit,
    val selection: MutableState<Any?>
) {
    /**
     * As an extension on LazyGridItemScope it can only be called inside a grid item block; index
     * is used directly on items, so it must be in range.
     */
    @Composable
    fun LazyGridItemScope.Content(
        index: Int,
    ) {
        when (kind) {
            0 -> {
                // These casts throw if kind 0 is paired with series items or a non-CatalogState
                // uiState; a null selection only makes focused false.
                val movie = items[index] as Movie
                val selected = isSelected(movie)
                // Reading selection.value during composition means a change to the selection
                // recomposes this cell and recomputes focused.
                val focused = (selection.value as Movie?) == movie
                val state = uiState as CatalogState
                val keyHandler = remember(state, focusState, index, onSelected) {
                    DpadLeftKeyHandler(state, focusState, index, onSelected, 0)
                }
                // focused is a key, so the click action is rebuilt when the selection moves onto
                // or off this movie; selection is passed as shared state rather than used as a
                // key.
                val onClick = remember(state, focused, movie, selected, onDeselect, onPlay) {
                    SelectionCallbackAction(state, focused, movie, selected, onDeselect, onPlay, selection, 0)
                }
                val onLongClick = remember(state, onDetails, movie) {
                    ItemActionHandler(state, onDetails, movie, 2)
                }
                // Cards are two-thirds as wide as tall, and only the card whose id equals
                // focusedId gets the requester: with focusedId 42 only movie 42 gets it, and with
                // null no card does.
                MovieCard(
                    movie,
                    onClick,
                    Modifier.fillMaxWidth(1f)
                        .aspectRatio(0.6666667f)
                        .then(if (focusedId != null && movie.id == focusedId) Modifier.focusRequester(
                            focusRequester
                        ) else Modifier)
                        .onKeyEvent(keyHandler),
                    onLongClick,
                    selected,
                    state.selectionMode,
                    focused
                )
            }

            else -> {
                // Same structure as the movie branch, but the handlers get kind 1 and the
                // long-click handler gets a different final argument.
                val series = items[index] as Series
                val selected = isSelected(series)
                val focused = (selection.value as Series?) == series
                val state = uiState as ChannelListUiState
                val keyHandler = remember(state, focusState, index, onSelected) {
                    DpadLeftKeyHandler(state, focusState, index, onSelected, 1)
                }
                val onClick = remember(state, focused, series, selected, onDeselect, onPlay) {
                    SelectionCallbackAction(state, focused, series, selected, onDeselect, onPlay, selection, 1)
                }
                val onLongClick = remember(state, onDetails, series) {
                    ItemActionHandler(state, onDetails, series, 6)
                }
                SeriesCard(
                    series,
                    onClick,
                    Modifier.fillMaxWidth(1f)
                        .aspectRatio(0.6666667f)
                        .then(if (focusedId != null && series.id == focusedId) Modifier.focusRequester(
                            focusRequester
                        ) else Modifier)
                        .onKeyEvent(keyHandler),
                    onLongClick,
                    selected,
                    state.selectionMode,
                    focused
                )
            }
        }

    }

}
