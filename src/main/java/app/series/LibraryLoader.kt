/*
 * Watches the active provider, maps each emission through SeriesProviderTransform in mode 1 using
 * transformLatest, and passes each result to SetStateUpdater through collectLatest.
 */
package app.series

import app.livetv.TransformingFlow
import flow.CoroutineUtil

internal class LibraryLoader(private val repository: SeriesViewModel) { suspend operator fun invoke() { CoroutineUtil.collectLatest(CoroutineUtil.transformLatest(TransformingFlow(repository.apiRepository.observeActiveProvider(), 1), SeriesProviderTransform(null, repository, 1)), SetStateUpdater(repository, null)) } }
