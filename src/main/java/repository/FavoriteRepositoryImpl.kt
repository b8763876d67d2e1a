/*
 * Reads favourites and custom groups through raw SQL on the database reached from the favourite
 * DAO, and writes through the DAOs, the add-helper and the group-deletion job. Observed lists come
 * back as flows of domain objects in position order, with ties broken by id. Favourite positions
 * are spaced a step apart: saveOrder writes them from a list's order, and ensureFavoriteOrder
 * spreads them again when two collide. Group creation and deletion, and reordering, run inside the
 * transaction runner so their reads and writes stay together.
 */
package repository

import app.data.dao.FavoriteDao
import app.data.dao.VirtualGroupDao
import app.data.dao.execute
import app.data.dao.favoriteRow
import app.data.dao.queryInt
import app.data.dao.queryList
import app.data.dao.virtualGroupRow
import app.mapper.toDomain
import app.sync.FavoriteSyncJob
import app.sync.FavoriteToggler
import com.evvonia.data.local.entity.VirtualGroupEntity
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.Result
import com.evvonia.domain.model.VirtualGroup
import database.TransactionRunner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The favourites repository (DI binding 47; the first commit's fragments also call it
 * FavoriteStore). Positions are spaced [POSITION_STEP] apart, so an item can go between two
 * others; FavoriteToggler adds and FavoriteSyncJob empties a deleted group.
 */
class FavoriteRepositoryImpl(
    val favoriteDao: FavoriteDao,
    val virtualGroupDao: VirtualGroupDao,
    val transactionRunner: TransactionRunner,
) : FavoriteRepository {
    /**
     * A getter, so the database is looked up from favoriteDao on every access rather than held in
     * a field.
     */
    private val database get() = databaseOf(favoriteDao)

    /**
     * Wraps the one provider in a list; the content type is non-null here, so the type filter
     * always applies.
     */
    override fun observeFavorites(providerId: Long, contentType: ContentType): Flow<List<Favorite>> =
        observeFavorites(listOf(providerId), contentType)

    override fun observeFavoritesForProviders(providerIds: List<Long>, contentType: ContentType): Flow<List<Favorite>> =
        observeFavorites(providerIds, contentType)

    /**
     * Only plain favourites (group_id IS NULL) are listed. With a null type no type clause or
     * argument is added. The arguments list the provider ids first and the type name last, the
     * order their placeholders appear in, e.g. providers [3, 7] with LIVE binds 3, 7, "LIVE".
     */
    override fun observeFavorites(providerIds: List<Long>, contentType: ContentType?): Flow<List<Favorite>> {
        // No providers means one empty list and no query.
        if (providerIds.isEmpty()) return flowOf(emptyList())
        val typeFilter = if (contentType == null) "" else " AND content_type = ?"
        val args: Array<Any?> = if (contentType == null) providerIds.toTypedArray() else arrayOf(*providerIds.toTypedArray(), contentType.name)
        return database.observe("favorites") { connection ->
            connection.queryList(
                "SELECT * FROM favorites WHERE group_id IS NULL AND provider_id IN (${placeholders(providerIds.size)})$typeFilter ORDER BY position, id",
                *args, read = ::favoriteRow,
            )
        }.map { rows -> rows.map { it.toDomain() } }
    }

    override fun observeGroupFavorites(groupId: Long): Flow<List<Favorite>> =
        favoriteDao.observeByGroup(groupId).map { rows -> rows.map { it.toDomain() } }

    /**
     * Here content_type comes before the IN list in the SQL, so the type name is bound first and
     * the provider ids after it.
     */
    override fun observeCategories(providerIds: List<Long>, contentType: ContentType): Flow<List<VirtualGroup>> {
        if (providerIds.isEmpty()) return flowOf(emptyList())
        return database.observe("virtual_groups") { connection ->
            connection.queryList(
                "SELECT * FROM virtual_groups WHERE content_type = ? AND provider_id IN (${placeholders(providerIds.size)}) ORDER BY position, id",
                contentType.name, *providerIds.toTypedArray(), read = ::virtualGroupRow,
            )
        }.map { rows -> rows.map { it.toDomain() } }
    }

    /**
     * Hands this repository to the toggler along with the arguments; contentId is passed last.
     */
    override suspend fun addFavorite(providerId: Long, contentId: Long, contentType: ContentType, favoriteCategoryId: Long?) {
        FavoriteToggler(this, providerId, contentType, favoriteCategoryId, contentId).invoke()
    }

    override suspend fun removeFavorite(providerId: Long, contentId: Long, contentType: ContentType, favoriteCategoryId: Long?) {
        favoriteDao.deleteFavorite(providerId, contentId, contentType.name, favoriteCategoryId)
    }

    /**
     * The null group makes this check plain favourites only, so a group member alone gives false.
     */
    override suspend fun checkFavorite(providerId: Long, contentId: Long, contentType: ContentType): Boolean =
        favoriteDao.queryFavorite(providerId, contentId, contentType.name, null) != null

    /**
     * A blank or whitespace-only name fails before any database work.
     */
    override suspend fun createVirtualGroup(providerId: Long, name: String, contentType: ContentType): Result<VirtualGroup> {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return Result.error("Group name cannot be empty")
        // The existence check and the insert share one transaction, so they act on the same set of
        // groups.
        return transactionRunner.run {
            val existing = database.read { connection ->
                connection.queryList(
                    "SELECT * FROM virtual_groups WHERE provider_id = ? AND content_type = ? ORDER BY position, id",
                    providerId, contentType.name, read = ::virtualGroupRow,
                )
            }
            // Names compare trimmed and case-insensitively, so " news " collides with an existing
            // "News".
            if (existing.any { it.name.equals(trimmed, ignoreCase = true) }) {
                Result.error("A group named $trimmed already exists")
            } else {
                // Groups take the next integer position rather than the favourite step, e.g.
                // positions 0, 1, 4 give 5; with no groups the position is 0.
                val entity = VirtualGroupEntity(
                    providerId = providerId,
                    name = trimmed,
                    position = (existing.maxOfOrNull { it.position } ?: -1) + 1,
                    createdAt = System.currentTimeMillis(),
                    contentType = contentType,
                )
                val id = virtualGroupDao.insert(entity)
                // The returned group carries the id that insert produced, which the unsaved entity
                // lacked.
                Result.success(entity.copy(id = id).toDomain())
            }
        }
    }

    /**
     * A blank name or an unknown id returns silently. Otherwise the stored row is written back
     * through insert with only its name changed and its id kept.
     */
    override suspend fun renameFavoriteCategory(id: Long, name: String) {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return
        val group = virtualGroupDao.getById(id) ?: return
        virtualGroupDao.insert(group.copy(name = trimmed))
    }

    override suspend fun deleteFavoriteCategory(id: Long) {
        transactionRunner.run { FavoriteSyncJob(favoriteDao, virtualGroupDao, id).invoke() }
    }

    /**
     * Position is the list index times the step (three items get 0, 1024, 2048). Rows are matched
     * by provider, content, type and group_key, with a null group written as 0. Favourites missing
     * from the list keep their positions.
     */
    override suspend fun saveOrder(favorites: List<Favorite>) {
        transactionRunner.run {
            database.write { connection ->
                favorites.forEachIndexed { index, favorite ->
                    connection.execute(
                        "UPDATE favorites SET position = ? WHERE provider_id = ? AND content_id = ? AND content_type = ? AND group_key = ?",
                        index * POSITION_STEP, favorite.providerId, favorite.contentId, favorite.contentType.name, favorite.groupId ?: 0L,
                    )
                }
            }
        }
    }

    /**
     * Spreads the positions of one list (provider, type, group) [POSITION_STEP] apart when two of
     * them are equal, keeping their order, so a new item added after the highest goes last.
     */
    suspend fun ensureFavoriteOrder(providerId: Long, contentType: ContentType, groupId: Long?) {
        // COUNT(*) minus COUNT(DISTINCT position) counts the rows that share a position: 0, 0,
        // 1024 gives 3 - 2 = 1. At 0 nothing is written, even when the gaps are uneven.
        database.write { connection ->
            val duplicates = connection.queryInt(
                "SELECT COUNT(*) - COUNT(DISTINCT position) FROM favorites WHERE provider_id = ? AND content_type = ? AND group_key = ?",
                providerId, contentType.name, groupId ?: 0L,
            )
            if (duplicates > 0) {
                // Ordering by position, then id, keeps the current order and places tied rows by
                // id.
                val ids = connection.queryList(
                    "SELECT id FROM favorites WHERE provider_id = ? AND content_type = ? AND group_key = ? ORDER BY position, id",
                    providerId, contentType.name, groupId ?: 0L,
                ) { s -> { s.getLong(0) } }
                // Renumbers each row to index times the step, e.g. 0, 0, 1024 becomes 0, 1024,
                // 2048.
                ids.forEachIndexed { index, id -> connection.execute("UPDATE favorites SET position = ? WHERE id = ?", index * POSITION_STEP, id) }
            }
        }
    }

    companion object {
        /**
         * A gap of 1024 leaves 1023 unused positions between two neighbours.
         */
        const val POSITION_STEP = 1024
    }
}
