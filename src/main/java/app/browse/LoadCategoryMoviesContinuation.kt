package app.browse

import app.content.loadMoviesForCategory
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Movie

// load movies for a custom category
suspend fun MoviesViewModel.loadCategoryMovies(customCategory: Category, movieNames: List<String>) {
    // catch (Exception) also catches CancellationException, so cancellation during the load ends
    // here.
    try {
        // Nothing loads while selectedCategoryId is null.
        selectedCategoryId?.let { categoryId ->
            loadMoviesForCategory(
                categoryId,
                customCategory,
                movieNames,
                ContentType.MOVIE,
                favoriteRepository,
                Movie::id
            )
        }
    } catch (e: Exception) {
        // failures are ignored
    }
}
