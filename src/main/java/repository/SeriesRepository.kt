package repository

import com.evvonia.domain.model.Series
import kotlinx.coroutines.flow.Flow

/** The series library (DI binding 40). */
interface SeriesRepository {
    /** The series with these row ids (in no particular order). */
    fun getSeriesByIds(ids: List<Long>): Flow<List<Series>>

    /** The provider's [limit] most recently updated series. */
    fun observeRecentlyAdded(limit: Int, providerId: Long): Flow<List<Series>>

    /** How many series the provider's catalogue holds. */
    fun observeSeriesCount(providerId: Long): Flow<Int>
}
