package app.browse

import com.evvonia.domain.model.Movie

/**
 * Immutable snapshot, changed through copy. portraitUrl may be null.
 */
data class CastMoviesUiState(
    val castName: String,
    val isLoading: Boolean,
    val portraitUrl: String?,
    val movies: List<Movie>,
)
