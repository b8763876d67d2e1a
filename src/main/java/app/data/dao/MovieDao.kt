package app.data.dao

import androidx.room.RoomRawQuery
import com.evvonia.data.local.entity.MovieBrowseEntity
import com.evvonia.data.local.entity.MovieEntity
import kotlinx.coroutines.flow.Flow

/** VOD movies (table `movies`). */
interface MovieDao {
    /** The number of movies of provider [id]. */
    fun getMovieFlow(id: Long): Flow<Int>

    /** The movies of provider [first] in category [second], by name. */
    fun getMoviesByRange(first: Long, second: Long): Flow<List<MovieEntity>>

    suspend fun deleteMovie(id: Long)

    suspend fun insertMovies(movies: List<MovieEntity>)

    suspend fun update(movie: MovieEntity)

    /** A page of the library browse query (LibraryQueries.buildPageQuery). */
    suspend fun browseMovies(query: RoomRawQuery): List<MovieBrowseEntity>

    /** The row count of the library browse query (LibraryQueries.buildCountQuery). */
    suspend fun countMovies(query: RoomRawQuery): Int
}
