/*
 * Loads the category items for this movie's provider, id and category through the view model's
 * repository, then stores them as categoryMovies in the detail state.
 */
package app.browse

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Movie
import common.loadCategoryItems
import kotlinx.coroutines.flow.update

suspend fun categoryMoviesCoroutine(
    movie: Movie,
    category: Category,
    viewModel: MoviesViewModel,
): Unit {
    val categoryMovies = loadCategoryItems(
        movie.providerId,
        movie.id,
        category.id,
        ContentType.MOVIE,
        true,
        viewModel.repository
    )
    // update applies the copy atomically, so fields another coroutine changed in the meantime are
    // kept.
    viewModel.uiState.update { detailUiState -> detailUiState.copy(categoryMovies = categoryMovies) }
}
