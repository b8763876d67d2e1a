/*
 * Uses the same provider-to-series pipeline as LibraryLoader, but with transform mode 2, and
 * collects through SeriesStateReducer with a plain collect rather than collectLatest.
 */
package app.series

import app.livetv.TransformingFlow
import flow.CoroutineUtil

internal class LibraryRefresher(private val repository: SeriesViewModel) { suspend operator fun invoke() { CoroutineUtil.transformLatest(TransformingFlow(repository.apiRepository.observeActiveProvider(), 1), SeriesProviderTransform(null, repository, 2)).collect(SeriesStateReducer(repository, 1)) } }
