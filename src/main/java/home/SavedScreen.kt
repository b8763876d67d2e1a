/*
 * Renders the Saved screen as one vertical list. A row of scope chips comes first, followed by
 * four titled sections built by the section helper. Each section is either a horizontal chip row
 * or an empty message. The screen keeps no state of its own besides a focus requester: scope
 * changes and item choices go out through callbacks, and a new state comes back from the caller.
 * savedLabel picks the text for the mixed favourites list.
 */
package home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.browse.OptionChip
import app.ui.AppScaffold
import com.evvonia.R
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.Series
import theme.AppColors

/**
 * The Saved screen (route "favorites", home.HomeViewModel's [state]): whose saved things it shows
 * (the active provider or all), the favourites resolved to their channels, movies and series, the
 * custom groups with their counts, continue watching and the recent live channels. Choosing an item
 * calls [onOpen] with it (a Channel, Movie, Series or PlaybackHistory).
 */
@Composable
fun SavedScreen(
    state: SavedUiState,
    onScopeChange: (SavedProviderScope) -> Unit,
    onOpen: (Any) -> Unit,
    onNavigate: (String) -> Unit,
    onBack: () -> Unit,
) {
    // This is remembered so the same requester stays attached to the selected scope chip across
    // recompositions.
    val first = remember { FocusRequester() }
    AppScaffold(
        currentRoute = "favorites",
        onNavigate = onNavigate,
        title = stringResource(R.string.saved_title),
        subtitle = stringResource(R.string.saved_summary, state.favorites.size, state.groups.size),
        showBack = true,
        onBack = onBack,
    ) {
        LazyColumn(contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Chips follow enum order, CURRENT_PROVIDER then ALL. Every value except ALL
                    // gets the current-provider label.
                    items(SavedProviderScope.entries) { scope ->
                        val label = if (scope == SavedProviderScope.ALL) R.string.saved_scope_all else R.string.saved_scope_current
                        // Only the chip matching state.providerScope is drawn selected and
                        // receives the focus requester.
                        OptionChip(stringResource(label), scope == state.providerScope, if (scope == state.providerScope) first else null) { onScopeChange(scope) }
                    }
                }
            }
            // Favourites are typed Any, so their label goes through savedLabel.
            section(R.string.saved_favorites, state.favorites, onOpen) { savedLabel(it) }
            // Groups get a no-op handler, so choosing one does nothing; a group "Kids" with 12
            // items reads "Kids · 12".
            section(R.string.saved_groups, state.groups, {}) { "${it.group.name} · ${it.itemCount}" }
            section(R.string.saved_continue_watching, state.continueWatching, onOpen) { it.title }
            section(R.string.saved_recent_live, state.recentLive, onOpen) { it.displayName }
        }
    }
    // This asks for focus on the requester held by the selected scope chip.
    app.ui.common.RequestInitialFocus(first, false)
}

/** A titled row of [items], or the title with "Nothing here yet". */
private fun <T : Any> androidx.compose.foundation.lazy.LazyListScope.section(title: Int, items: List<T>, onOpen: (Any) -> Unit, label: (T) -> String) {
    // Each section adds two list items, a title and a body, so an empty section still takes both
    // slots.
    item { Text(stringResource(title), style = MaterialTheme.typography.titleMedium, color = AppColors.TextPrimary) }
    item {
        if (items.isEmpty()) {
            Text(stringResource(R.string.saved_empty), color = AppColors.TextSecondary)
        } else {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Section chips are never drawn selected and have no focus requester. Choosing one
                // passes the item itself to onOpen.
                items(items) { item -> OptionChip(label(item), false, null) { onOpen(item) } }
            }
        }
    }
}

/**
 * Types other than the four listed fall back to toString.
 */
private fun savedLabel(item: Any): String = when (item) {
    is Channel -> item.displayName
    is Movie -> item.name
    is Series -> item.name
    is PlaybackHistory -> item.title
    else -> item.toString()
}
