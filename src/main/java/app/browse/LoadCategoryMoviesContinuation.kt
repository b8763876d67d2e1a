package app.browse

import app.content.loadMoviesForCategory
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Movie
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

// load movies for a custom category
suspend fun MoviesViewModel.loadCategoryMovies(customCategory: Category, movieNames: List<String>) {
    // catch (Exception) also catches CancellationException, which is rethrown so cancellation
    // propagates.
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
        if (e is CancellationException) throw e
        // failures are logged
        Log.e("MoviesViewModel", "Failed to load category movies", e)
    }
}
