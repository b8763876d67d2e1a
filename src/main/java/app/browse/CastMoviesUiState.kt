package app.browse

import com.evvonia.domain.model.Movie

/**
 * Immutable snapshot, changed through copy. selectedImageUri may be null.
 */
data class CastMoviesUiState(
    val castName: String,
    val loading: Boolean,
    val selectedImageUri: String?,
    val movies: List<Movie>,
)
