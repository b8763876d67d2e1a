/*
 * Fills the movie detail state in one pass: it resolves a provider id, reads the latest playback
 * history and the favorite flag, then loads the details and works out whether playback can resume.
 * On success it launches ratings and same-provider movie loads in the view model scope and calls
 * applyMovie. Failures end loading with a message.
 */
package app.browse

import androidx.lifecycle.viewModelScope
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads the movie details, resume position and favorite state into the detail state.
 */
internal class PlaybackDetailsLoader(private val vm: MovieDetailViewModel) {
    suspend operator fun invoke() {
        try {
            vm.state.update { it.copy(isLoading = true) }
            val movieId = vm.movieId
            var local = vm.movieRepository.loadMovie(movieId)
            // Prefer the stored movie's provider, otherwise fall back to the active provider.
            val resolvedProviderId = local?.providerId
                ?.takeIf { it > 0 }
                ?: run {
                    // Takes only the first provider emission; a null provider yields no id.
                    val provider = vm.apiRepository.providerUpdates().first()
                    val activeId = provider?.id
                    activeId ?: run {
                        vm.state.update { it.copy(isLoading = false, error = "No active provider") }
                        // Leaves invoke, so history, favorite and detail loading are skipped when
                        // there is no provider id.
                        return
                    }
                }

            val history = vm.playbackHistoryRepository.findLatest(
                providerId = resolvedProviderId,
                tmdbId = null,
                imdbId = null,
                movieId = movieId,
                contentType = ContentType.MOVIE,
            )
            val isFavorite = vm.favoriteRepository.checkFavorite(resolvedProviderId, movieId, ContentType.MOVIE)
            when (val result = vm.movieRepository.loadDetails(resolvedProviderId, movieId)) {
                is Result.Success -> {
                    val details = result.data
                    // Details give seconds, for example 120 becomes 120000 ms; zero or negative
                    // becomes 0.
                    val durationMs = if (details.durationSeconds > 0) details.durationSeconds * 1000L else 0L
                    val resumeMs = history?.resumePositionMs ?: details.watchProgress
                    // The history's total duration is preferred for the completion check, and the
                    // details' duration is the fallback. Positions of 5000 ms or less never count
                    // as completed.
                    val completed = if (resumeMs > 5000L && history != null && history.totalDurationMs > 0L) {
                        OfflineFirstResumeDetector.isCompleted(resumeMs, history.totalDurationMs)
                    } else if (resumeMs > 5000L) {
                        OfflineFirstResumeDetector.isCompleted(resumeMs, durationMs)
                    } else {
                        false
                    }
                    // For example, 3000 ms gives no resume, and resumePositionMs is stored as 0
                    // whenever canResume is false.
                    val canResume = resumeMs > 5_000L && !completed
                    vm.state.update {
                        it.copy(
                            isLoading = false,
                            movie = details.copy(isFavorite = isFavorite),
                            error = null,
                            canResume = canResume,
                            resumePositionMs = if (canResume) resumeMs else 0L,
                        )
                    }
                    val activeProviderId = resolvedProviderId
                    // Both launches run apart from this call, so invoke does not wait for ratings
                    // or provider movies.
                    vm.viewModelScope.launch {
                        loadExternalRatings(vm, details)
                    }
                    vm.viewModelScope.launch {
                        ProviderMoviesLoader(vm, activeProviderId).invoke()
                    }
                    applyMovie(vm, details)
                }
                is Result.Error -> {
                    vm.state.update { it.copy(isLoading = false, error = result.message) }
                }
                is Result.Loading -> {
                    // A Loading result keeps the spinner on without setting movie or error.
                    vm.state.update { it.copy(isLoading = true) }
                }
            }
        } catch (e: Exception) {
            // Any exception from the steps above clears loading and stores its message, or the
            // fallback text.
            vm.state.update { it.copy(isLoading = false, error = e.message ?: "Failed to load movie details") }
        }
    }
}
