/*
 * Builds the series home sections from a SeriesHomeData and writes them into viewModel.uiState in
 * a single update. Favorite and history entries are reduced to ordered id lists. Each list is
 * loaded from seriesRepo, passed through viewModel.orderByIds and marked with the shared favorite
 * id set. Top rated and fresh lists are marked as given.
 */
package app.series

import repository.SeriesRepository
import app.util.CommonUtils
import com.evvonia.domain.model.Series
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class HomeLoadCoroutine(
    private val viewModel: SeriesViewModel,
) : suspend (SeriesHomeData) -> Unit {

    // Builds the home sections (at most 18 favorites / continue entries); every series is
    // marked by whether its id is in the favorite id set, and empty sections are left out.
    override suspend fun invoke(data: SeriesHomeData) {
        // This list is used in place of a repository call whenever an id list is empty.
        val empty = emptyList<Series>()
        // Because this is a set, repeated ids appear only once.
        val favoriteIds = data.favorites.asSequence().filter(SelectorLambda(7)).map(SelectorLambda(8)).toSet()
        val favoriteSource = data.favorites.asSequence().filter(SelectorLambda(9))
        val favoriteOrder = W7.h_2(2, favoriteSource, KeySelectorLambda(2))
            .map(SelectorLambda(10)).take(18).toList()
        val historySource = data.history.asSequence().filter(SelectorLambda(11))
        val continueOrder = h8.c_2(W7.h_2(2, historySource, KeySelectorLambda(3)), SelectorLambda(12), 0, false)
            .map(SelectorLambda(13)).take(18).toList()

        val favoriteSeries = if (favoriteOrder.isEmpty()) {
            empty
        } else {
            // Only the first emission of the flow is used, and orderByIds receives favoriteOrder
            // along with the loaded list.
            val loaded = (viewModel.seriesRepo as SeriesRepository).getSeriesByIds(favoriteOrder).first()
            viewModel.orderByIds(loaded, favoriteOrder)
        }
        val favorites = CommonUtils.markFavorites(favoriteSeries, favoriteIds, SeriesIdFavorites, DispatchLambda(2))

        val continueSeries = if (continueOrder.isEmpty()) {
            empty
        } else {
            val loaded = (viewModel.seriesRepo as SeriesRepository).getSeriesByIds(continueOrder).first()
            viewModel.orderByIds(loaded, continueOrder)
        }
        // Continue entries are marked against the same favorite id set, so a series in both lists
        // is flagged in each section.
        val continueWatching = CommonUtils.markFavorites(continueSeries, favoriteIds, SeriesIdContinue, DispatchLambda(3))

        viewModel.uiState.update { s ->
            val sections = mapOf(
                SeriesSection.FAVORITES to favorites,
                SeriesSection.CONTINUE to continueWatching,
                SeriesSection.TOP_RATED to CommonUtils.markFavorites(data.topRated, favoriteIds, SeriesIdTopRated, DispatchLambda(0)),
                SeriesSection.FRESH to CommonUtils.markFavorites(data.fresh, favoriteIds, SeriesIdFresh, DispatchLambda(1)),
            ).filterValues { it.isNotEmpty() }
            s.copy(sections = sections)
        }
    }
}
