package repository

import app.series.SeriesPage
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.LibraryBrowseQuery
import com.evvonia.domain.model.Result
import com.evvonia.domain.model.Series
import kotlinx.coroutines.flow.Flow

/** The series library (DI binding 40). */
interface SeriesRepository {
    /** The series with these row ids (in no particular order). */
    fun getSeriesByIds(ids: List<Long>): Flow<List<Series>>

    fun observeByIds(ids: List<Long>): Flow<List<Series>> = getSeriesByIds(ids)

    /** The provider's [limit] most recently updated series. */
    fun observeRecentlyAdded(limit: Int, providerId: Long): Flow<List<Series>>

    /** How many series the provider's catalogue holds. */
    fun observeSeriesCount(providerId: Long): Flow<Int>

    // ---- the series library and detail screens ----

    /** The provider's series categories, each with its number of series, by name. */
    fun observeCategories(providerId: Long): Flow<List<Category>>

    /** One page of the library, as MovieRepository.loadBrowsePage. */
    suspend fun loadBrowsePage(query: LibraryBrowseQuery, showProtected: Boolean): SeriesPage

    /** The stored series with its stored seasons and episodes, or null. */
    suspend fun loadSeries(id: Long): Series?

    /**
     * Fetches the series' seasons and episodes from the provider (Xtream get_series_info), stores
     * them and returns the series as stored. Providers without such a call answer with the stored
     * episodes.
     */
    suspend fun loadDetails(providerId: Long, seriesId: Long): Result<Series>

    /** The provider's series whose name contains [query], by name (the search screen). */
    fun searchSeries(providerId: Long, query: String): Flow<List<Series>>
}
