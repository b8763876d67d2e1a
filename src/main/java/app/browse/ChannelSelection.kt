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
import androidx.compose.foundation.lazy.LazyRow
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
     * then the rows "More like this" and "More from this provider" of [viewModel]. Play takes the
     * first focus.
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
        Column(modifier = Modifier.fillMaxSize().background(BackgroundColor)) {
            BoxWithConstraints(modifier = Modifier.fillMaxWidth().weight(1f)) {
                MovieHeader(
                    isCompact, movie, onBack, genres, movie.isFavorite, resumePositionMs,
                    if (showRatings) externalRatings else ExternalRatings.unavailable(), false, onPlay, scope, context,
                    { onToggleFavorite() }, onMore, {}, { genre -> onViewGenre(genre as String) }, cast,
                    { name -> onViewCastMember(name as String) }, playFocus,
                ).content(this)
            }
            MovieRow(stringResource(R.string.detail_more_like_this), state.similarMovies, onOpenMovie)
            MovieRow(stringResource(R.string.detail_more_from_provider), state.providerMovies, onOpenMovie)
        }
        RequestInitialFocus(playFocus, false)
    }

    /** A row of movies under the page; choosing one opens it. Nothing when [movies] is empty. */
    @Composable
    private fun MovieRow(title: String, movies: List<Movie>, onOpen: (Movie) -> Unit) {
        if (movies.isEmpty()) return
        Column(modifier = Modifier.fillMaxWidth().padding(start = 56.dp, end = 24.dp, bottom = 8.dp)) {
            Text(title, style = MaterialTheme.typography.titleSmall, color = AppColors.TextSecondary, modifier = Modifier.padding(bottom = 6.dp))
            LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                items(movies, key = { it.id }) { movie ->
                    MovieCard(movie, { onOpen(movie) }, Modifier.width(88.dp).height(132.dp), {}, false, false, false)
                }
            }
        }
    }
}
