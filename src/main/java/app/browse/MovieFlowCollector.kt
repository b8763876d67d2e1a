package app.browse

import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Watches the movie playback history and refreshes the movies on each change.
 */
internal class MovieFlowCollector(private val vm: MoviesViewModel) {
    suspend operator fun invoke() {
        // Identical history emissions are skipped, and a newer one cancels any refresh still
        // running.
        vm.playbackHistoryRepository.observe(ContentType.MOVIE)
            .distinctUntilChanged()
            .collectLatest(MoviesRefresher(vm))
    }
}
