/*
 * Builds the search page inside the app scaffold as one lazy column: the field first, then a body
 * chosen from state. While state.query is empty the body shows past searches. When nothing of any
 * kind matched it shows a no-results line. Otherwise it shows up to four titled rows, one per
 * kind. Each row comes from section, which leaves out kinds with no items. The body follows
 * state.query rather than the typed query parameter, so it changes only once state catches up.
 */
package app.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.browse.OptionChip
import app.ui.AppScaffold
import com.evvonia.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import theme.AppColors

/**
 * The search screen (route "search"): the field with [query], then the past searches while it is
 * blank, else the matches of [state] by kind. Choosing a match calls [onOpen] with it (a Channel,
 * Program, Movie or Series); choosing a past search calls [onQueryChange] with it.
 */
@Composable
fun SearchScreen(
    query: String,
    state: SearchUiState,
    onQueryChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onOpen: (Any) -> Unit,
    onNavigate: (String) -> Unit,
    onBack: () -> Unit,
) {
    // Remembered so the same requester is attached to the field and later passed to
    // RequestInitialFocus on every recomposition.
    val field = remember { FocusRequester() }
    // Created once for this composition; it prints programme start times on a 24-hour clock in the
    // device locale, such as 19:05.
    val time = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }
    AppScaffold(
        currentRoute = "search",
        onNavigate = onNavigate,
        title = stringResource(R.string.home_search),
        subtitle = null,
        showBack = true,
        onBack = onBack,
    ) {
        LazyColumn(contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item {
                // The field hands each change on as Any?; with a String value that is the new
                // text, so it is cast back before it reaches onQueryChange.
                SearchField(query, { onQueryChange(it as String) }, stringResource(R.string.search_hint), Modifier.fillMaxWidth(), field, onImeAction = onSubmit)
            }
            when {
                // History entries are plain strings, so each label is the entry itself, and
                // choosing one sets it as the query instead of opening a match.
                state.query.isEmpty() -> section(R.string.search_history, state.history, { onQueryChange(it as String) }) { it }
                // isEmpty holds only when channels, programmes, movies and series are all empty;
                // the query is formatted into the message.
                state.isEmpty -> item { Text(stringResource(R.string.search_no_results, state.query), color = AppColors.TextSecondary) }
                else -> {
                    section(R.string.search_channels, state.channels, onOpen) { it.displayName }
                    // startTime is taken as epoch milliseconds, so a label reads, for example,
                    // "News · 19:05".
                    section(R.string.search_programmes, state.programmes, onOpen) { "${it.title} · ${time.format(Date(it.startTime))}" }
                    section(R.string.home_movies, state.movies, onOpen) { it.name }
                    section(R.string.home_series, state.series, onOpen) { it.name }
                }
            }
        }
    }
    // Must receive the same requester that SearchField attaches above.
    app.ui.common.RequestInitialFocus(field, false)
}

/** A titled row of [items]; nothing when there are none. */
private fun <T : Any> LazyListScope.section(title: Int, items: List<T>, onOpen: (Any) -> Unit, label: (T) -> String) {
    // Returning early means an empty kind adds neither its title nor an empty row.
    if (items.isEmpty()) return
    // section itself is not composable, so the title's string resource is resolved inside the item
    // lambda.
    item { Text(stringResource(title), style = MaterialTheme.typography.titleMedium, color = AppColors.TextPrimary) }
    item {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Chips are never shown as selected, and a click passes the item itself to onOpen, so
            // the receiver tells the kinds apart by type.
            items(items) { item -> OptionChip(label(item), false, null) { onOpen(item) } }
        }
    }
}
