/*
 * Builds the header row of a library grid and the labels its browse-options summary is made from.
 * The title takes whatever width the buttons leave and ends in an ellipsis, while each
 * HeaderAction becomes a TV Surface showing its title over a one-line summary. filterLabel and
 * sortLabel map each filter and sort value to a string resource id, which browseOptionsSummary
 * resolves and joins through one format string. OpenOptionsAction flips a shared state value
 * between true and not-true.
 */
package app.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.components.HeaderAction
import com.evvonia.R
import com.evvonia.domain.model.LibraryFilterType
import com.evvonia.domain.model.LibrarySortBy
import theme.AppColors

/**
 * The head of a library grid: its [title] and its actions, each a button with its summary; the
 * action whose title key is [highlightKey] ("browse_options" when the options differ from the
 * defaults) is marked.
 */
@Composable
fun LibraryHeader(title: String, actions: List<HeaderAction>, highlightKey: String?, modifier: Modifier?) {
    // A null modifier falls back to a plain Modifier, so the row fills the width in either case.
    Row(
        modifier = (modifier ?: Modifier).fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title only the space left after the buttons are measured, so a long
        // title is cut with an ellipsis while the buttons keep their full width.
        Text(
            title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleLarge,
            color = AppColors.TextPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        actions.forEach { action ->
            val marked = highlightKey != null
            // The focused colours replace both the marked and unmarked ones, so a focused button
            // shows Accent with BaseDark content whatever its marking.
            Surface(
                onClick = action.onClick,
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = if (marked) AppColors.CardFocused else AppColors.Card,
                    contentColor = AppColors.TextPrimary,
                    focusedContainerColor = AppColors.Accent,
                    focusedContentColor = AppColors.BaseDark,
                ),
            ) {
                Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp)) {
                    Text(action.title, style = MaterialTheme.typography.labelLarge)
                    // The summary has no overflow setting, so text past one line is clipped rather
                    // than ending in an ellipsis.
                    Text(action.summary, style = MaterialTheme.typography.bodySmall, maxLines = 1)
                }
            }
        }
    }
}

/** "Filter · Order" of the library's browse options. */
@Composable
fun browseOptionsSummary(filterType: LibraryFilterType, sortBy: LibrarySortBy): String =
    stringResource(R.string.library_options_summary, stringResource(filterLabel(filterType)), stringResource(sortLabel(sortBy)))

/**
 * The when has no else branch, so adding a LibraryFilterType value stops compilation until it is
 * mapped here; the result is a string resource id, not text.
 */
fun filterLabel(type: LibraryFilterType): Int = when (type) {
    LibraryFilterType.ALL -> R.string.library_filter_all
    LibraryFilterType.FAVORITES -> R.string.library_filter_favorites
    LibraryFilterType.IN_PROGRESS -> R.string.library_filter_in_progress
    LibraryFilterType.UNWATCHED -> R.string.library_filter_unwatched
    LibraryFilterType.TOP_RATED -> R.string.library_filter_top_rated
    LibraryFilterType.RECENTLY_UPDATED -> R.string.library_filter_recently_updated
}

/**
 * Exhaustive in the same way as filterLabel, so each new LibrarySortBy value needs its own label
 * id.
 */
fun sortLabel(sortBy: LibrarySortBy): Int = when (sortBy) {
    LibrarySortBy.LIBRARY -> R.string.library_sort_library
    LibrarySortBy.TITLE -> R.string.library_sort_title
    LibrarySortBy.RELEASE -> R.string.library_sort_release
    LibrarySortBy.UPDATED -> R.string.library_sort_updated
    LibrarySortBy.RATING -> R.string.library_sort_rating
    LibrarySortBy.WATCH_COUNT -> R.string.library_sort_watch_count
}

/** The series screen's browse-options action: opens and closes the panel ([state]). */
class OpenOptionsAction(private val state: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Comparing with != true treats null and any non-Boolean value as off: null becomes true,
        // true becomes false, false becomes true.
        state.value = state.value != true
    }
}
