/*
 * HomeShelves turns a DashboardUiState into a vertical list of shelves and reports card clicks
 * back through the callbacks it receives. Each shelf goes through the generic Shelf, which shows a
 * title above a horizontal LazyRow and leaves each card to a lambda. Each card is a ShelfCard, a
 * focusable TV Surface with a title and an optional detail line. Data flows one way, from the
 * state lists down to the cards.
 */
package app.dashboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.evvonia.R
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.Series
import theme.AppColors

/**
 * The dashboard's shelves under the library tiles, each a row of cards: continue watching, the
 * favourite and recently watched channels, the newest movies and series. An empty shelf is not
 * shown. A card opens its title through the screen's callbacks, which the navigation graph turns
 * into the player or a detail page.
 */
@Composable
fun HomeShelves(
    state: DashboardUiState,
    onRecentChannelClick: (Channel, Long?) -> Unit,
    onFavoriteChannelClick: (Channel, Long?) -> Unit,
    onMovieClick: (Movie) -> Unit,
    onSeriesClick: (Series) -> Unit,
    onPlaybackHistoryClick: (PlaybackHistory) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each shelf is one item of this column, so the shelves scroll vertically as units while each
    // shelf's row scrolls horizontally by itself.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (state.continueWatching.isNotEmpty()) {
            // A fixed string key gives each shelf a stable identity. When a shelf above it appears
            // or empties, the LazyColumn then keeps this shelf's item state instead of moving it
            // by position.
            item(key = "continue") {
                Shelf(stringResource(R.string.home_continue_watching), state.continueWatching) { preview ->
                    val percent = preview.progress?.let { (it * 100).toInt() }
                    // The progress fraction becomes a truncated percent, so 0.456 gives 45. The
                    // detail joins the episode label and the percent string with " · ". If both
                    // are null, the join is "" and ifEmpty turns it into null, so the card shows
                    // no second line.
                    ShelfCard(
                        title = preview.title,
                        detail = listOfNotNull(preview.episodeLabel, percent?.let { stringResource(R.string.home_watched_percent, it) })
                            .joinToString(" · ")
                            .ifEmpty { null },
                        onClick = { onPlaybackHistoryClick(preview.history) },
                    )
                }
            }
        }
        if (state.favoriteChannels.isNotEmpty()) {
            item(key = "favorites") {
                // The category id is passed along with the channel so the callback knows which
                // category the channel came from. The category name is the card's detail line.
                Shelf(stringResource(R.string.home_favorite_channels), state.favoriteChannels) { preview ->
                    ShelfCard(preview.title, preview.channel.categoryName) { onFavoriteChannelClick(preview.channel, preview.channel.categoryId) }
                }
            }
        }
        if (state.recentChannels.isNotEmpty()) {
            item(key = "recent") {
                // This shelf is built the same way as the favourites shelf, but clicks go to
                // onRecentChannelClick.
                Shelf(stringResource(R.string.home_recent_channels), state.recentChannels) { preview ->
                    ShelfCard(preview.title, preview.channel.categoryName) { onRecentChannelClick(preview.channel, preview.channel.categoryId) }
                }
            }
        }
        if (state.recentMovies.isNotEmpty()) {
            item(key = "movies") {
                // If preview.movie is null, the card still shows its title, but it has no detail
                // line and a click does nothing.
                Shelf(stringResource(R.string.home_new_movies), state.recentMovies) { preview ->
                    ShelfCard(preview.title, preview.movie?.year) { preview.movie?.let(onMovieClick) }
                }
            }
        }
        if (state.recentSeries.isNotEmpty()) {
            item(key = "series") {
                // If preview.series is null, the card shows only its title and a click does
                // nothing.
                Shelf(stringResource(R.string.home_new_series), state.recentSeries) { preview ->
                    ShelfCard(preview.title, preview.series?.genre) { preview.series?.let(onSeriesClick) }
                }
            }
        }
    }
}

@Composable
private fun <T> Shelf(title: String, items: List<T>, card: @Composable (T) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(title, color = AppColors.TextSecondary, style = MaterialTheme.typography.titleSmall)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The cards get no key, so the LazyRow tracks them by position in the list.
            items(items) { card(it) }
        }
    }
}

@Composable
private fun ShelfCard(title: String, detail: String?, onClick: () -> Unit) {
    // This one shape is used for both the surface and the focus border, so the focus ring follows
    // the same rounded corners.
    val shape = RoundedCornerShape(14.dp)
    // On focus the card changes its container colour, scales to 1.04 and draws a 2.dp focus ring.
    Surface(
        onClick = onClick,
        modifier = Modifier.width(200.dp).height(72.dp),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = AppColors.Card,
            contentColor = AppColors.TextPrimary,
            focusedContainerColor = AppColors.CardFocused,
            focusedContentColor = AppColors.TextPrimary,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f),
        border = ClickableSurfaceDefaults.border(focusedBorder = Border(BorderStroke(2.dp, AppColors.FocusRing), shape = shape)),
    ) {
        // The card's height is fixed at 72.dp. Limiting each text to one line with an ellipsis
        // keeps the title and detail line inside that height.
        Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, style = MaterialTheme.typography.bodyMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // With no detail, the card shows only the title line.
            if (detail != null) {
                Text(detail, color = AppColors.TextSecondary, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
