/*
 * Draws the movie detail screen inside a BoxWithConstraints: a backdrop image, a gradient over it,
 * and a scrolling list of detail content on top. Backdrop height, padding and poster width are
 * derived from the available width and isTablet. The list body is built by MovieDetailContent from
 * the constructor values.
 */
package app.browse

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.components.BackdropImage
import app.ui.image.rememberBackdropPainter
import app.ui.theme.BackdropGradientEnd
import app.ui.theme.BackdropGradientMid
import com.evvonia.domain.model.CastMember
import com.evvonia.domain.model.ExternalRatings
import com.evvonia.domain.model.Movie
import kotlinx.coroutines.CoroutineScope

class MovieHeader(
    private val isTablet: Boolean,
    private val movie: Movie,
    private val onBack: () -> Unit,
    private val castMembers: List<String>,
    private val isTrailerAvailable: Boolean,
    private val releaseTimestamp: Long,
    private val externalRatings: ExternalRatings,
    private val isWatchlisted: Boolean,
    private val onShare: () -> Unit,
    private val scopeOwner: CoroutineScope,
    private val context: Context,
    private val onSelect: (Any?) -> Unit,
    private val onRetry: () -> Unit,
    private val onTrailer: () -> Unit,
    private val onHeaderClick: (Any?) -> Unit,
    private val reviews: List<CastMember>,
    private val onReview: (Any?) -> Unit,
    private val focusRequester: FocusRequester
) {
    /**
     * maxWidth comes from the surrounding BoxWithConstraints, so the sizes follow the measured
     * width. The backdrop falls back to the poster URL when backdropUrl is null. The gradient box
     * has the same size and is drawn after the backdrop, so it fades it toward the theme's end
     * colour. The LazyColumn is drawn last, fills the box and scrolls over both.
     */
    val content: @Composable BoxWithConstraintsScope.() -> Unit = {
        // Sizes depend on the available width; tablets never use the narrow layout
        val isNarrow = !isTablet && maxWidth < 900.dp
        val backdropHeight = when {
            // This first branch ignores isTablet. Example: a tablet 650dp wide gets a 240dp
            // backdrop but still the wide padding and a 240dp poster. A phone 800dp wide gets a
            // 300dp backdrop, 16/20dp padding and a 148dp poster.
            maxWidth < 700.dp -> 240.dp
            !isTablet && maxWidth < 900.dp -> 300.dp
            else -> 440.dp
        }
        val contentPadding = if (isNarrow) {
            // Only narrow phones get the tight padding. Every other case, tablets included, uses
            // 56dp at the sides and 36dp at top and bottom.
            PaddingValues(horizontal = 16.dp, vertical = 20.dp)
        } else {
            PaddingValues(horizontal = 56.dp, vertical = 36.dp)
        }
        val posterWidth = if (isNarrow) 148.dp else 240.dp
        val backdropUrl = movie.backdropUrl
        val painter = rememberBackdropPainter(backdropUrl ?: movie.posterUrl)
        BackdropImage(
            painter,
            movie.name,
            Modifier.fillMaxWidth().height(backdropHeight).align(Alignment.TopCenter)
        )
        Box(
            Modifier.fillMaxWidth().height(backdropHeight).background(
                Brush.verticalGradient(listOf(Color.Transparent, BackdropGradientMid, BackdropGradientEnd))
            )
        )
        val listContent = remember(
            onBack, isNarrow, movie, posterWidth, castMembers, isTrailerAvailable, releaseTimestamp,
            externalRatings, isWatchlisted, onShare, scopeOwner, context, onSelect, onRetry, onTrailer,
            onHeaderClick, reviews, onReview
        ) {
            // Remembered with the listed keys, so the LazyColumn receives the same content lambda
            // across recompositions until one of those keys changes.
            MovieDetailContent(
                castMembers, reviews, onBack, isNarrow, movie, posterWidth, isTrailerAvailable,
                releaseTimestamp, externalRatings, isWatchlisted, onShare, scopeOwner, context, onSelect,
                onRetry, onTrailer, focusRequester, onHeaderClick, onReview
            )
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.spacedBy(24.dp),
            content = listContent
        )
    }
}
