package app.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.navigation.NavigationStyle
import app.ui.AppScaffold
import app.ui.common.RequestInitialFocus
import cards.MovieCard
import coil3.compose.AsyncImage
import com.evvonia.R
import com.evvonia.domain.model.CastNames
import com.evvonia.domain.model.Movie
import theme.AppColors

/**
 * A cast member's page (route "cast_movies/{castName}"): the portrait and name, then the
 * catalogue's movies with that person (CastDetailViewModel); choosing one opens it.
 */
@Composable
internal fun CastMoviesScreen(state: CastMoviesUiState, onMovieClick: (Movie) -> Unit, onBack: () -> Unit) {
    val firstMovie = remember { FocusRequester() }
    AppScaffold(
        currentRoute = "movies",
        onNavigate = {},
        title = state.castName,
        subtitle = stringResource(R.string.cast_movies_title, state.castName),
        initialFocus = NavigationStyle.Content,
        showNavigation = false,
        showBack = true,
        onBack = onBack,
    ) {
        Row(modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(28.dp)) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box(modifier = Modifier.size(160.dp).clip(CircleShape).background(AppColors.Accent.copy(alpha = 0.25f)), contentAlignment = Alignment.Center) {
                    Text(CastNames.initialsOf(state.castName), style = MaterialTheme.typography.headlineMedium, color = AppColors.TextPrimary)
                    if (!state.selectedImageUri.isNullOrBlank()) {
                        AsyncImage(model = state.selectedImageUri, contentDescription = state.castName, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
                    }
                }
                Text(state.castName, modifier = Modifier.padding(top = 10.dp), style = MaterialTheme.typography.titleMedium, color = AppColors.TextPrimary)
            }
            Box(modifier = Modifier.weight(1f).fillMaxSize()) {
                when {
                    state.loading -> Message(stringResource(R.string.cast_loading), "")
                    state.movies.isEmpty() -> Message(state.castName, stringResource(R.string.cast_movies_empty, state.castName))
                    else -> LazyVerticalGrid(
                        columns = GridCells.Adaptive(110.dp),
                        contentPadding = PaddingValues(bottom = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(14.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        items(state.movies, key = { it.id }) { movie ->
                            val first = movie == state.movies.first()
                            MovieCard(
                                movie, { onMovieClick(movie) },
                                Modifier.fillMaxWidth().aspectRatio(2f / 3f).then(if (first) Modifier.focusRequester(firstMovie) else Modifier),
                                {}, false, false, false,
                            )
                        }
                    }
                }
            }
        }
    }
    if (state.movies.isNotEmpty()) RequestInitialFocus(firstMovie, false)
}
