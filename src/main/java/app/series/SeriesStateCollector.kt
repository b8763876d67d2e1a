/*
 * Copies each page preference value into the view model state through SeriesStateReducer case 0.
 */
package app.series

import kotlinx.coroutines.CoroutineScope

internal class SeriesStateCollector(private val viewModel: SeriesViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.libraryPreferences.page.collect(SeriesStateReducer(viewModel, 0))
    }
}
