package app.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.theme.BackgroundColor
import app.ui.common.RequestInitialFocus
import cards.MovieCard
import com.evvonia.R
import com.evvonia.domain.model.CastMember
import com.evvonia.domain.model.ExternalRatings
import com.evvonia.domain.model.Movie
import theme.AppColors

/** The movie detail page's composables. */
object ChannelSelection {
    /**
     * The movie detail page: the backdrop with the page's list over it (MovieHeader: back, poster
     * and facts with Play/Resume and the favourite, genres, cast with their photos),
     * and the movies of [viewModel] like it and from its provider. Play takes the
     * first focus. Beside it, "More like this" and "More from this provider".
     */
    @JvmStatic
    @Composable
    fun movieOverview(
        movie: Movie,
        isCompact: Boolean,
        resumePositionMs: Long,
        externalRatings: ExternalRatings,
        showRatings: Boolean,
        cast: List<CastMember>,
        genres: List<String>,
        onPlay: () -> Unit,
        onViewCastMember: (String) -> Unit,
        onToggleFavorite: () -> Unit,
        onBack: () -> Unit,
        onViewGenre: (String) -> Unit,
        onOpenMovie: (Movie) -> Unit,
        onMore: () -> Unit,
        viewModel: MovieDetailViewModel,
    ) {
        val state by viewModel.state.collectAsState()
        val playFocus = remember { FocusRequester() }
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        Row(modifier = Modifier.fillMaxSize().background(BackgroundColor)) {
            BoxWithConstraints(modifier = Modifier.fillMaxHeight().weight(1f)) {
                MovieHeader(
                    isCompact, movie, onBack, genres, movie.isFavorite, resumePositionMs,
                    if (showRatings) externalRatings else ExternalRatings.unavailable(), false, onPlay, scope, context,
                    { onToggleFavorite() }, onMore, {}, { genre -> onViewGenre(genre as String) }, cast,
                    { name -> onViewCastMember(name as String) }, playFocus,
                ).content(this)
            }
            if (state.similarMovies.isNotEmpty() || state.providerMovies.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier.width(236.dp).fillMaxHeight().background(AppColors.Card.copy(alpha = 0.35f)),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    movieSection(R.string.detail_more_like_this, state.similarMovies, onOpenMovie)
                    movieSection(R.string.detail_more_from_provider, state.providerMovies, onOpenMovie)
                }
            }
        }
        RequestInitialFocus(playFocus, false)
    }

    /** A section of the side list: its title and its movies, two a line; choosing one opens it. */
    private fun LazyListScope.movieSection(title: Int, movies: List<Movie>, onOpen: (Movie) -> Unit) {
        if (movies.isEmpty()) return
        item { Text(stringResource(title), style = MaterialTheme.typography.titleSmall, color = AppColors.TextSecondary) }
        items(movies.chunked(2)) { pair ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                pair.forEach { movie ->
                    MovieCard(movie, { onOpen(movie) }, Modifier.width(100.dp).height(150.dp), {}, false, false, false)
                }
            }
        }
    }
}
