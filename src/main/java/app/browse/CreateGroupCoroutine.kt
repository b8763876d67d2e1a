/*
 * Creates a named virtual movie group for the selected movie id through favoriteStore and records
 * the result in state. On success, if state also holds a selected movie object, groupMovies is
 * replaced by PlaybackUtils.fetchNegatedOffsets for the new group id and the message names that
 * movie; otherwise the old list stays.
 */
package app.browse

import app.playback2.PlaybackUtils
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.update

suspend fun MoviesViewModel.createGroup(groupName: String) {
    // Returns without changes when no movie id is selected.
    val movieId = selectedMovieId ?: return
    val created = favoriteStore.createVirtualGroup(movieId, groupName, ContentType.MOVIE)
    when (created) {
        is Result.Success -> {
            val selectedMovie = state.value.selectedMovie
            val groupMovies = if (selectedMovie != null) {
                PlaybackUtils.fetchNegatedOffsets(selectedMovie.providerId, selectedMovie.id, created.data.id, ContentType.MOVIE, true, favoriteStore)
            } else {
                state.value.groupMovies
            }
            state.update {
                it.copy(
                    groupMovies = groupMovies,
                    statusMessage = if (selectedMovie != null) {
                        "Created group $groupName and added ${selectedMovie.name}"
                    } else {
                        "Created group $groupName"
                    }
                )
            }
        }
        is Result.Error -> state.update { it.copy(statusMessage = created.message) }
        // Loading leaves state untouched.
        Result.Loading -> Unit
    }
}
