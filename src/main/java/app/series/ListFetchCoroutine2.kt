/*
 * Loads the series for the given ids from viewModel.seriesRepository and returns only the first
 * list its flow emits.
 */
package app.series

import repository.SeriesRepository
import com.evvonia.domain.model.Series
import kotlinx.coroutines.flow.first

class ListFetchCoroutine2(
    private val viewModel: SeriesViewModel,
) : suspend (List<Long>) -> List<Series> {

    override suspend fun invoke(ids: List<Long>): List<Series> =
        (viewModel.seriesRepository as SeriesRepository).getSeriesByIds(ids).first()
}
