/*
 * Forwards each emission of the repository's state to an ObservingCollector built with the target
 * flow, suspending the caller indefinitely.
 */
package app.sync5

import app.update.DownloadRepository
import kotlinx.coroutines.flow.MutableStateFlow

internal class AwaitLoadedJob(
    private val repository: DownloadRepository,
    private val target: MutableStateFlow<*>,
) {
    // Collecting a state flow never completes.
    suspend operator fun invoke(): Nothing {
        repository.state.collect(ObservingCollector(target, 15))
    }
}
