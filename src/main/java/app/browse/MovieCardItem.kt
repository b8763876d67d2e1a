/*
 * Builds the body of one movie card in a lazy list from the constructor values. The content lambda
 * uses isCompact to choose a stacked or side-by-side layout. Both layouts draw the poster first
 * and then the info panel, passing it two remembered action objects and a flag that is true when
 * items is empty.
 */
package app.browse

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.evvonia.domain.model.ExternalRatings
import com.evvonia.domain.model.Movie
import kotlinx.coroutines.CoroutineScope

class MovieCardItem(
    val isCompact: Boolean,
    val movie: Movie,
    val posterWidth: Dp,
    val items: List<Any?>,
    val isFavorite: Boolean,
    val timestamp: Long,
    val externalRatings: ExternalRatings,
    val isWatched: Boolean,
    val onClick: () -> Unit,
    val scope: CoroutineScope,
    val context: Context,
    val onAction: (Any?) -> Unit,
    val onPlay: () -> Unit,
    val onDetails: () -> Unit,
    val focusRequester: FocusRequester
) {
    /**
     * Created once per instance and invoked as a lazy list item, so it reads the constructor
     * values captured here and keeps no state of its own.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        if (isCompact) {
            // Compact layout: poster stacked above the details
            Column(verticalArrangement = Arrangement.spacedBy(18.dp)) {
                MoviePoster(movie, posterWidth)
                val isEmpty = items.isEmpty()
                // Keyed on scope, context and onAction, so the same action object survives
                // recompositions and is rebuilt only when one of those changes. The compact branch
                // passes 0 as the last argument.
                val providerAction = remember(scope, context, onAction) {
                    ProviderContextAction(scope, context, onAction, 0)
                }
                // Keyed on movie and context, so showing a different movie builds a fresh action
                // object.
                val movieAction = remember(movie, context) {
                    MovieContextAction(movie, context, 0)
                }
                MovieInfoPanel(
                    movie, isEmpty, isFavorite, timestamp, externalRatings, isWatched, onClick,
                    providerAction, onPlay, onDetails, focusRequester, movieAction
                )
            }
        } else {
            // Wide layout: poster and panel side by side with their bottoms aligned, and the panel
            // stretched across the remaining width. The action objects here get 1 instead of 0.
            Row(
                horizontalArrangement = Arrangement.spacedBy(28.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                MoviePoster(movie, posterWidth)
                val isEmpty = items.isEmpty()
                val providerAction = remember(scope, context, onAction) {
                    ProviderContextAction(scope, context, onAction, 1)
                }
                val movieAction = remember(movie, context) {
                    MovieContextAction(movie, context, 1)
                }
                MovieInfoPanel(
                    movie, isEmpty, isFavorite, timestamp, externalRatings, isWatched, onClick,
                    providerAction, onPlay, onDetails, focusRequester, movieAction,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
