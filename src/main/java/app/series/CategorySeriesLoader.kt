/*
 * Fetches a set for this series within this category through PlaybackUtils.fetchNegatedOffsets,
 * passing the SERIES type, a false flag and the favorite repository, and stores the result as
 * seriesCategories.
 */
package app.series

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Series
import app.playback2.PlaybackUtils
import kotlinx.coroutines.flow.update

internal class CategorySeriesLoader(
    private val series: Series,
    private val category: Category,
    private val viewModel: SeriesViewModel,
) {
    suspend operator fun invoke() {
        val favSet = PlaybackUtils.fetchNegatedOffsets(
            series.providerId,
            series.id,
            category.id,
            ContentType.SERIES,
            false,
            viewModel.favoriteRepository,
        )
        // update applies the copy as an atomic read-modify-write, so state fields changed
        // concurrently by other writers are kept.
        viewModel.state.update { it.copy(seriesCategories = favSet) }
    }
}
