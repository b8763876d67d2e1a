package app.data.dao

import androidx.room.RoomRawQuery
import com.evvonia.data.local.entity.SeriesBrowseEntity
import com.evvonia.data.local.entity.SeriesEntity
import kotlinx.coroutines.flow.Flow

/** Series (table `series`). */
interface SeriesDao {
    /** The number of series of provider [id]. */
    fun getSeriesFlow(id: Long): Flow<Int>

    /** The series of provider [first] in category [second], by name. */
    fun getSeriesByRange(first: Long, second: Long): Flow<List<SeriesEntity>>

    suspend fun insertSeries(series: List<SeriesEntity>)

    suspend fun update(series: SeriesEntity)

    suspend fun browseSeries(query: RoomRawQuery): List<SeriesBrowseEntity>

    suspend fun countSeries(query: RoomRawQuery): Int
}
