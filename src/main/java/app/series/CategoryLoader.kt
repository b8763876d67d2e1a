/*
 * Follows the repository's category flow with CoroutineUtil.collectLatest, passing each emission
 * to a RecordingScheduler built with a null argument.
 */
package app.series

import flow.CoroutineUtil

internal class CategoryLoader(private val repository: SeriesViewModel) { suspend operator fun invoke() { CoroutineUtil.collectLatest(repository.apiRepository.observeCategories(), RecordingScheduler(repository, null)) } }
