/*
 * Builds the movie detail screen as lazy-list items: a Back row, the movie card, then Genres and
 * Cast sections. Each section is added only when its list is non-empty. An instance is used as a
 * LazyListScope lambda, so every value is fixed when it is constructed and each rebuild of the
 * list reruns invoke. Callbacks change names on the way into the card: progress becomes
 * posterWidth, onPlay becomes onClick, onOpenDetails becomes onPlay, and onSecondaryAction becomes
 * onDetails.
 */
package app.browse

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.browse.MovieCardItem
import androidx.compose.ui.unit.Dp
import com.evvonia.domain.model.CastMember
import com.evvonia.domain.model.ExternalRatings
import com.evvonia.domain.model.Movie
import kotlinx.coroutines.CoroutineScope

// ===== Movie detail content =====
class MovieDetailContent(
    private val genres: List<String>,
    private val cast: List<CastMember>,
    private val onBack: () -> Unit,
    private val isCompact: Boolean,
    private val movie: Movie,
    private val progress: Dp,
    private val isFavorite: Boolean,
    private val lastWatchedTimestamp: Long,
    private val externalRatings: ExternalRatings,
    private val isWatched: Boolean,
    private val onPlay: () -> Unit,
    private val posterScope: CoroutineScope,
    private val posterContext: Context,
    private val onAction: (Any?) -> Unit,
    private val onOpenDetails: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val firstItemFocusRequester: FocusRequester,
    private val onGenreSelected: (String) -> Unit,
    private val onCastSelected: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(receiver: LazyListScope) {
        receiver.item {
            // The first padding lies outside the clickable area and the second inside it, so the
            // 12 by 8 dp padding around the icon and text also responds to taps.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .clickable { onBack() }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // The icon has a null content description because the "Back" text next to it
                // carries the label.
                Icon(Icons.AutoMirrored.Outlined.ArrowBack, null, Modifier.size(20.dp), tint = Color.White.copy(alpha = 0.9f))
                Text("Back", style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp), color = Color.White.copy(alpha = 0.9f))
            }
        }
        receiver.item {
            // The card is built here and its content is emitted into this item's scope.
            // firstItemFocusRequester is attached to the card so focus can be moved onto it.
            MovieCardItem(
                isCompact = isCompact, movie = movie, posterWidth = progress,
                items = genres, isFavorite = isFavorite,
                timestamp = lastWatchedTimestamp, externalRatings = externalRatings,
                isWatched = isWatched, onClick = onPlay,
                scope = posterScope, context = posterContext,
                onAction = onAction, onPlay = onOpenDetails, onDetails = onSecondaryAction,
                focusRequester = firstItemFocusRequester
            ).content(this)
        }
        // Header and tag row are separate items, so the list can scroll or recycle them
        // independently.
        if (genres.isNotEmpty()) {
            receiver.item {
                SectionHeaderTablet(Icons.Default.Category, "Genres")
            }
            receiver.item {
                TagRow(genres, onGenreSelected, isCompact)
            }
        }
        // Each selected cast entry reaches onCastSelected as a String.
        if (cast.isNotEmpty()) {
            receiver.item {
                SectionHeaderTablet(Icons.Default.Groups, "Cast")
            }
            receiver.item {
                HorizontalFileList(cast, onCastSelected)
            }
        }
    }
}
