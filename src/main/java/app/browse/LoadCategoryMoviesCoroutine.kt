/*
 * Opens a category view: ButtonRow fetches the category's movies for the selected movie id, or the
 * list is empty with no selection.
 */
package app.browse

import app.playback2.ButtonRow
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.flow.update

suspend fun MoviesViewModel.loadCategoryMovies(category: Category) {
    // A local copy lets the null check narrow the type.
    val selectedMovieId = selectedMovieId
    val categoryMovies = if (selectedMovieId == null) {
        emptyList()
    } else {
        ButtonRow.fetchCategoryMovies(selectedMovieId, category, ContentType.MOVIE, favoriteStore, ::fetchList, MovieIdReference)
    }
    state.update { it.copy(showCategory = true, selectedCategory = category, categoryMovies = categoryMovies) }
}
