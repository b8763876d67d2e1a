package app.series

import com.evvonia.domain.model.Category
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Series
import app.playback2.refreshCategory
import kotlin.coroutines.cancellation.CancellationException

internal class CategorySeriesRefresher(
    private val viewModel: SeriesViewModel,
    private val category: Category,
    private val items: List<Series>,
) {
    suspend operator fun invoke() {
        try {
            // Nothing happens until SeriesLoader's caseIndex 3 branch has set selectedIds. Any
            // Exception thrown by the refresh is reported and not rethrown; cancellation still propagates.
            val id = viewModel.selectedIds ?: return
            refreshCategory(id, category, items, ContentType.SERIES, viewModel.favoriteRepository, Series::id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures are reported but do not propagate
            e.printStackTrace()
        }
    }
}
