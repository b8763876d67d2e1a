/*
 * Builds the library grid's movie and series poster cards on one private PosterCard. Each public
 * card turns its model into a title, an optional year subtitle, a poster URL and a spoken
 * description. It passes these, the click handlers and the selection flags, together with its own
 * accent colour, to PosterCard. PosterCard stacks a tinted panel, the poster when a URL is set, a
 * gradient caption and, on selected cards, a check badge.
 */
package cards

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.evvonia.R
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Series
import theme.AppColors

/**
 * The poster card of a movie in the library grid: the poster (its title on a plain panel while
 * there is none), the title and year under it. [selected] marks a movie picked in selection mode,
 * [selectionMode] dims the others; [held] marks the card held in selection.
 */
@Composable
fun MovieCard(
    movie: Movie,
    onClick: () -> Any?,
    modifier: Modifier,
    onLongClick: () -> Any?,
    selected: Boolean,
    selectionMode: Boolean,
    held: Boolean,
) {
    // This is read during composition because stringResource needs it; the text joins the
    // description only when the movie is a favourite.
    val favourite = stringResource(R.string.a11y_favourite)
    // A blank year is dropped from both the subtitle and the description; for example, name Heat,
    // blank year and not a favourite gives the description Heat and no subtitle.
    PosterCard(
        title = movie.name,
        subtitle = movie.year?.takeIf { it.isNotBlank() },
        posterUrl = movie.posterUrl,
        description = listOfNotNull(movie.name, movie.year?.takeIf { it.isNotBlank() }, favourite.takeIf { movie.isFavorite }).joinToString(". "),
        onClick = onClick,
        modifier = modifier,
        onLongClick = onLongClick,
        selected = selected,
        selectionMode = selectionMode,
        held = held,
        accent = AppColors.Accent,
    )
}

/** The poster card of a series in the library grid, as [MovieCard]. */
@Composable
fun SeriesCard(
    series: Series,
    onClick: () -> Any?,
    modifier: Modifier,
    onLongClick: () -> Any?,
    selected: Boolean,
    selectionMode: Boolean,
    held: Boolean,
) {
    // The year is the release date's first four characters, so "2008-01-20" gives "2008"; a null
    // or blank date gives no year.
    val year = series.releaseDate?.take(4)?.takeIf { it.isNotBlank() }
    // Unlike MovieCard, the description here never includes a favourite part.
    PosterCard(
        title = series.name,
        subtitle = year,
        posterUrl = series.posterUrl,
        description = listOfNotNull(series.name, year).joinToString(". "),
        onClick = onClick,
        modifier = modifier,
        onLongClick = onLongClick,
        selected = selected,
        selectionMode = selectionMode,
        held = held,
        accent = AppColors.Series,
    )
}

/**
 * The caller's modifier sets the card's size, because the inner boxes fill whatever space they are
 * given.
 */
@Composable
private fun PosterCard(
    title: String,
    subtitle: String?,
    posterUrl: String?,
    description: String,
    onClick: () -> Any?,
    modifier: Modifier,
    onLongClick: () -> Any?,
    selected: Boolean,
    selectionMode: Boolean,
    held: Boolean,
    accent: Color,
) {
    val shape = RoundedCornerShape(10.dp)
    // A card is marked when it is picked or held; marked cards keep full colour in selection mode
    // and get the accent border.
    val marked = selected || held
    // The handlers are wrapped because Surface takes () -> Unit while the cards receive () ->
    // Any?; the returned value is discarded.
    Surface(
        onClick = { onClick() },
        onLongClick = { onLongClick() },
        modifier = modifier.semantics { contentDescription = description },
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selectionMode && !marked) AppColors.Card.copy(alpha = 0.5f) else AppColors.Card,
            contentColor = AppColors.TextPrimary,
            focusedContainerColor = AppColors.CardFocused,
            focusedContentColor = AppColors.TextPrimary,
        ),
        border = ClickableSurfaceDefaults.border(
            border = if (marked) Border(BorderStroke(3.dp, accent), shape = shape) else Border.None,
            focusedBorder = Border(BorderStroke(3.dp, if (marked) accent else AppColors.FocusRing), shape = shape),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // This tinted panel is always drawn first, so it stays visible wherever nothing is
            // painted over it.
            Box(modifier = Modifier.fillMaxSize().background(accent.copy(alpha = 0.18f)))
            if (!posterUrl.isNullOrBlank()) {
                // The content description is null because the Surface already carries the card's
                // spoken description.
                AsyncImage(model = posterUrl, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            }
            // The caption gradient fades from transparent to 90 percent dark, so the title stays
            // legible over any poster.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, AppColors.BaseDark.copy(alpha = 0.9f))))
                    .padding(8.dp),
            ) {
                // A title longer than two lines ends with an ellipsis.
                Text(title, style = MaterialTheme.typography.labelLarge, maxLines = 2, overflow = TextOverflow.Ellipsis)
                if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.bodySmall, color = AppColors.TextSecondary)
            }
            // Only a selected card shows the check badge; a held card is marked by its border
            // alone.
            if (selected) {
                Text(
                    "✓",
                    modifier = Modifier.align(Alignment.TopEnd).padding(6.dp).background(accent, RoundedCornerShape(50)).padding(horizontal = 7.dp),
                    color = AppColors.BaseDark,
                )
            }
        }
    }
}
