package repository

import app.data.dao.CategoryDao
import app.data.dao.EpisodeProgressMerger
import app.data.dao.FavoriteDao
import app.data.dao.PlaybackRepository
import app.data.dao.ProviderSyncDao
import app.data.dao.SeriesCategoryRepository
import app.data.dao.SeriesDao
import app.data.dao.XtreamContentIndexDao
import app.data.dao.XtreamIndexJobDao
import app.data.dao.queryInt
import app.data.dao.queryList
import app.data.dao.seriesRow
import app.library.flow.PreferencesRepository
import app.mapper.toDomain
import app.sync2.CatalogSource
import com.evvonia.data.remote.stalker.StalkerMarker
import com.evvonia.data.remote.xtream.XtreamApiService
import com.evvonia.data.remote.xtream.XtreamStreamUrlResolver
import com.evvonia.data.security.CredentialCrypto
import com.evvonia.domain.model.Series
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The series library (DI binding 40), constructed as the DI builds it; [dao] is the series DAO
 * under the name the first commit's fragments read.
 */
class SeriesCatalogRepository(
    val dao: SeriesDao,
    val episodeDao: EpisodeProgressMerger,
    val categoryDao: CategoryDao,
    val favoriteDao: FavoriteDao,
    val playbackHistoryDao: PlaybackRepository,
    val playbackHistoryRepository: PlaybackHistoryRepository,
    val providerDao: ProviderSyncDao,
    val stalkerApi: StalkerMarker,
    val xtreamApi: XtreamApiService,
    val credentialCrypto: CredentialCrypto,
    val preferencesRepository: PreferencesRepository,
    val streamUrlResolver: XtreamStreamUrlResolver,
    val xtreamContentIndexDao: XtreamContentIndexDao,
    val xtreamIndexJobDao: XtreamIndexJobDao,
    val catalogSource: CatalogSource,
    val seriesCategoryHydrationDao: SeriesCategoryRepository,
) : SeriesRepository {
    private val database get() = databaseOf(dao)

    override fun getSeriesByIds(ids: List<Long>): Flow<List<Series>> {
        if (ids.isEmpty()) return flowOf(emptyList())
        return database.observe("series") { connection ->
            ids.distinct().chunked(900).flatMap { chunk ->
                connection.queryList("SELECT * FROM series WHERE id IN (${placeholders(chunk.size)})", *chunk.toTypedArray(), read = ::seriesRow)
            }
        }.map { rows -> rows.map { it.toDomain() } }
    }

    override fun observeRecentlyAdded(limit: Int, providerId: Long): Flow<List<Series>> =
        database.observe("series") { connection ->
            connection.queryList(
                "SELECT * FROM series WHERE provider_id = ? ORDER BY last_modified DESC, id DESC LIMIT ?", providerId, limit, read = ::seriesRow,
            )
        }.map { rows -> rows.map { it.toDomain() } }

    override fun observeSeriesCount(providerId: Long): Flow<Int> =
        database.observe("series") { connection -> connection.queryInt("SELECT COUNT(*) FROM series WHERE provider_id = ?", providerId) }
}
