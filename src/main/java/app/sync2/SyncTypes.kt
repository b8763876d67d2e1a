package app.sync2

import com.evvonia.data.local.entity.CategoryEntity
import com.evvonia.domain.model.ContentType
import java.util.concurrent.ConcurrentHashMap

/** How a provider sync is run (runSyncJob): now and forced, at the next launch, in the background, or expedited. */
enum class SyncMode { FORCE, NEXT_LAUNCH, BACKGROUND, EXPEDITED }

/** Which part of a provider's catalogue a forced sync runs. */
enum class SyncStep { ALL, LIVE, MOVIES, SERIES, EPG }

/** How a catalogue wave treats the stored rows: REPLACE drops what the provider no longer lists. */
enum class SyncWaveMode { REPLACE }

/** The outcome of an Xtream index rebuild. */
sealed class IndexRebuildResult {
    data class Complete(val indexedRows: Int) : IndexRebuildResult()

    data class Partial(val warnings: List<String>) : IndexRebuildResult()
}

/**
 * The categories met while staging one content type's channels, keyed by remote category id;
 * [accountId] is the provider. Names dropped on the way are reported by [nameDrops].
 */
class SyncState2(
    val contentType: ContentType,
    val accountId: Long,
) {
    val categories: MutableMap<Long, CategoryEntity> = LinkedHashMap()
    private val drops = ArrayList<String>()

    fun dropName(name: String) {
        drops += name
    }

    fun nameDrops(): List<String> = drops.toList()
}

/** What one staged channel batch left: the staging session id, rows kept, names dropped. */
data class CategoryResult(
    val nextRowId: Long?,
    val keptCount: Int,
    val nameDrops: List<String>?,
)

/** A category's paging as a portal reported it (its hydration row). */
data class HydrationData(
    val totalItems: Int,
    val pageSize: Int,
    val pageCount: Int,
)

/** Shared tunables and per-provider locks of the sync engine (DI binding 29). */
class SyncDependencies {
    private val locks = ConcurrentHashMap<Long, ProviderLock>()

    /** The one lock of a provider: syncs of one provider run one at a time. */
    fun lockFor(providerId: Long): ProviderLock = locks.getOrPut(providerId) { ProviderLock() }

    /** Category batches fetched at the same time (Xtream movies and series, Stalker pages). */
    val parallelCategoryFetches: Int = 4

    /** Attempts per Stalker page before the category counts as failed. */
    val stalkerPageAttempts: Int = 3

    /** Programmes requested per channel from a portal's short EPG. */
    val stalkerShortEpgSize: Int = 10
}

/** The per-table row counts a maintenance run reports. */
data class TableCounts(
    val channels: Long,
    val movies: Long,
    val series: Long,
    val episodes: Long,
    val programParents: Long,
    val programmes: Long,
    val playbackHistory: Long,
    val favorites: Long,
    val reminders: Long,
)

/** What a maintenance run did (VacuumJob). */
data class DbMaintenanceReport(
    val prunedReminders: Int,
    val prunedHistory: Int,
    val prunedMovies: Int,
    val prunedSeries: Int,
    val prunedEpisodes: Int,
    val vacuumed: Boolean,
    val pre: DatabaseStorageStats,
    val post: DatabaseStorageStats,
    val tables: TableCounts,
)
