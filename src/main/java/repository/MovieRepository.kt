package repository

import app.browse.CategoryPage
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.LibraryBrowseQuery
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.Flow

/** The movie library (DI binding 31). */
interface MovieRepository {
    /**
     * Fetches the details of up to [batchSize] movies of [providerId] after row [afterId] (by id),
     * for at most [maxDurationMillis]; tells how far it got.
     */
    suspend fun hydrateMovieDetails(providerId: Long, afterId: Long, batchSize: Int, maxDurationMillis: Long): HydrationProgress

    /** Every movie of every provider, by name. */
    fun getAllMovies(): Flow<List<Movie>>

    /** The movies with these row ids (in no particular order). */
    fun observeByIds(ids: List<Long>): Flow<List<Movie>>

    /** The provider's [limit] most recently added movies. */
    fun observeNewMovies(limit: Int, providerId: Long): Flow<List<Movie>>

    /** How many movies the provider's catalogue holds. */
    fun observeMovieCount(providerId: Long): Flow<Int>

    /** The provider's [limit] best rated movies. */
    fun observeTopMovies(limit: Int, providerId: Long): Flow<List<Movie>>

    suspend fun loadMovie(id: Long): Movie?

    /** The movie with its details from the provider (Xtream get_vod_info), stored into its row. */
    suspend fun loadDetails(providerId: Long, movieId: Long): Result<Movie>

    // ---- the movie library and detail screens ----

    /** The provider's movie categories, each with its number of movies, by name. */
    fun observeCategories(providerId: Long): Flow<List<Category>>

    /**
     * One page of the library: the movies that [query] filters (category, text, filter type), in its
     * order, with the count of all of them. With [showProtected] false user-protected movies are left out.
     */
    suspend fun loadBrowsePage(query: LibraryBrowseQuery, showProtected: Boolean): CategoryPage

    /** The provider's other movies ("more from the provider"), most recently added first. */
    fun getProviderMovies(providerId: Long, movieId: Long): Flow<List<Movie>>

    /** Cast photo URLs by cast member name, as the catalogue knows them (null: none known). */
    fun getCastImageUrlGroups(): Flow<Map<String, String>?>

    /** The provider's movies whose name contains [query], by name (the search screen). */
    fun searchMovies(providerId: Long, query: String): Flow<List<Movie>>
}

/** How far a detail batch got: movies tried, movies still after the last one, its row id. */
data class HydrationProgress(
    val attempted: Int,
    val remaining: Int,
    val hasMoreWork: Boolean,
    val lastMovieId: Long,
)
