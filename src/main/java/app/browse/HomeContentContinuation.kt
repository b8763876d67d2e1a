/*
 * Builds the favorites, continue, top-rated and fresh rows for the home screen and publishes only
 * the non-empty ones into the view model's UI state. The favorites and continue rows each take at
 * most 18 ids, then query the repository once per row when ids exist. The top-rated and fresh rows
 * come straight from the content. Every row is built with the same favorite id set. The state swap
 * runs in a compare-and-set retry loop so concurrent writers are not overwritten.
 */
package app.browse

import app.ui.RowBuilder
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.PlaybackHistory
import kotlinx.coroutines.flow.first

class HomeContentContinuation(val viewModel: MoviesViewModel) : suspend (HomeContent) -> Any? {
    override suspend fun invoke(content: HomeContent): Any? {
        // This set is built from all favorites passing selector 5 and is passed to every buildRow
        // call below; repeated ids collapse into one entry.
        val favoriteIds = content.favorites.asSequence()
            .filter(HomeSelector<Favorite, Boolean>(5))
            .map(HomeSelector<Favorite, Long>(6))
            .toSet()
        // Sorting happens before take, so the 18 kept ids are the first ones in comparator order,
        // not the first in the source list.
        val favoriteRowIds = content.favorites.asSequence()
            .filter(HomeSelector<Favorite, Boolean>(7))
            .sortedWith(MovieSortComparator(0))
            .map(HomeSelector<Favorite, Long>(8))
            .take(18)
            .toList()
        // filterNot runs after sorting and before take, so rejected entries never use up one of
        // the 18 places.
        val continueIds = content.watchProgress.asSequence()
            .filter(HomeSelector<PlaybackHistory, Boolean>(9))
            .sortedWith(MovieSortComparator(1))
            .filterNot(HomeSelector<PlaybackHistory, Boolean>(10))
            .map(HomeSelector<PlaybackHistory, Long>(11))
            .take(18)
            .toList()

        // When there are no ids, no repository query is made; the empty row is later dropped from
        // sections.
        val favoriteRowMovies = if (favoriteRowIds.isEmpty()) {
            emptyList()
        } else {
            // sortByIds gets both the fetched movies and the id list taken above.
            viewModel.sortByIds(viewModel.movieRepository.observeByIds(favoriteRowIds).first(), favoriteRowIds)
        }
        val favoriteRow = RowBuilder.buildRow(favoriteRowMovies, favoriteIds, FavoriteRowKey, MovieFavoriteCopy(10))

        val continueRowMovies = if (continueIds.isEmpty()) {
            emptyList()
        } else {
            viewModel.sortByIds(viewModel.movieRepository.observeByIds(continueIds).first(), continueIds)
        }
        val continueRow = RowBuilder.buildRow(continueRowMovies, favoriteIds, ContinueRowKey, MovieFavoriteCopy(11))

        val state = viewModel.uiState
        // If another writer changes uiState between the read and compareAndSet, the loop repeats
        // against the new value. Top-rated and fresh rows are rebuilt on each pass, while the two
        // fetched rows are reused.
        do {
            val current = state.value
            val rows = mapOf(
                Pair(HomeRow.FAVORITES, favoriteRow),
                Pair(HomeRow.CONTINUE, continueRow),
                Pair(HomeRow.TOP_RATED, RowBuilder.buildRow(content.topRated, favoriteIds, TopRatedRowKey, MovieFavoriteCopy(8))),
                Pair(HomeRow.FRESH, RowBuilder.buildRow(content.fresh, favoriteIds, FreshRowKey, MovieFavoriteCopy(9)))
            )
            // Empty rows are left out of the home sections.
            val sections = rows.filter { (_, items) -> items.isNotEmpty() }
        } while (!state.compareAndSet(current, current.copy(sections = sections)))
        // The continuation's result is Unit; the useful output is the state update above.
        return Unit
    }
}
