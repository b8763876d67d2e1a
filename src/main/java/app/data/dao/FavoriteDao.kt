package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.evvonia.data.local.entity.FavoriteEntity
import kotlinx.coroutines.flow.Flow

// Room DAO for favorite groups and memberships: memberships are rows of `favorites`, groups are
// rows of `virtual_groups` (read as FavoriteGroupEntity).
// Membership writes check that a target group exists and matches the provider and content type.

@Dao
public abstract class FavoriteDao {

    // ##### FAVORITE GRAPH READS #####

    /**
     * Observes the favorite groups of [providerId] for [contentType].
     *
     * @param contentType Requested content type.
     * @param providerId Requested provider.
     * @return Groups ordered by position and id.
     */
    @Transaction
    @Query(
        """
        SELECT DISTINCT
            virtual_groups.provider_id,
            virtual_groups.id AS group_id,
            virtual_groups.content_type AS type,
            virtual_groups.name,
            virtual_groups.position,
            virtual_groups.created_at
        FROM virtual_groups
        WHERE virtual_groups.provider_id = :providerId AND virtual_groups.content_type = :contentType
        ORDER BY virtual_groups.position, virtual_groups.id
        """,
    )
    /**
     * Room re-runs this query whenever virtual_groups changes. The group_id tiebreak keeps groups
     * with equal positions in a stable order.
     */
    public abstract fun observeFavorites(
        contentType: String,
        providerId: Long,
    ): Flow<List<FavoriteGroupEntity>>

    /**
     * Returns one favorite membership by its structural identity.
     *
     * @param providerId Provider that owns the favorite.
     * @param streamId Stream identifier of the favorited item.
     * @param contentType Typed content stream identifier.
     * @param categoryId Category identifier of the favorited item.
     * @return Raw membership row, or null when it is no longer saved.
     */
    @Query(
        """
        SELECT * FROM favorites
        WHERE provider_id = :providerId AND content_type = :contentType AND content_id = :streamId AND group_id IS :categoryId
        """,
    )
    public abstract suspend fun queryFavorite(
        providerId: Long,
        streamId: Long,
        contentType: String,
        categoryId: Long?,
    ): FavoriteEntity?

    /**
     * Returns one favorite membership by its row id.
     *
     * @param favoriteId Row id of the favorite.
     * @return Membership row, or null when it does not exist.
     */
    @Query("SELECT * FROM favorites WHERE id = :favoriteId")
    internal abstract suspend fun findFavorite(favoriteId: Long): FavoriteEntity?

    /**
     * Returns one favorite group by its id.
     *
     * @param groupId Id of the group.
     * @return Group row, or null when it does not exist.
     */
    @Query("SELECT provider_id, id AS group_id, content_type AS type, name, position, created_at FROM virtual_groups WHERE id = :groupId")
    internal abstract suspend fun findGroup(groupId: Long): FavoriteGroupEntity?

    // ##### FAVORITE GRAPH WRITES #####

    /**
     * Checks the target group, then saves one membership row.
     *
     * @param entity Membership row to save.
     */
    @Transaction
    public open suspend fun saveFavorite(entity: FavoriteEntity): Unit {
        // The check runs before the upsert in the same transaction, so a rejected group throws and
        // nothing is written. A null groupId is saved without any lookup.
        checkGroupOwnership(
            entity.providerId,
            entity.contentType.name,
            entity.groupId,
        )
        // Inserts a new row, or updates the row with the same primary key.
        performUpsert(
            entity,
        )
    }

    /**
     * Moves favorite [favoriteId] into [groupId], or out of any group when [groupId] is null.
     *
     * @param favoriteId Row id of the favorite.
     * @param groupId Target group, or null to clear the group.
     */
    @Transaction
    public open suspend fun removeFavorite(favoriteId: Long, groupId: Long?): Unit {
        // Clearing the group needs no ownership check. The favorite is not looked up here, so an
        // unknown favoriteId just updates zero rows.
        if (groupId == null) {
            updateFavoriteGroup(
                null,
                favoriteId,
            )
            return
        }
        // Provider and content type come from the stored row rather than from the caller, so the
        // target group is checked against the favorite's own identity.
        val entity: FavoriteEntity = findFavorite(
            favoriteId,
        ) ?: throw IllegalArgumentException("Favorite $favoriteId does not exist")
        // Throws before the update, so a mismatched group leaves the row unchanged.
        checkGroupOwnership(
            entity.providerId,
            entity.contentType.name,
            groupId,
        )
        updateFavoriteGroup(
            groupId,
            favoriteId,
        )
    }

    /**
     * Inserts or replaces one membership row.
     *
     * @param entity Membership row to save.
     */
    @Upsert
    internal abstract suspend fun performUpsert(
        entity: FavoriteEntity,
    ): Unit

    /**
     * Sets the group of one favorite membership row.
     *
     * @param groupId New group, or null for none.
     * @param favoriteId Row id of the favorite.
     */
    @Query("UPDATE favorites SET group_id = :groupId, group_key = COALESCE(:groupId, 0) WHERE id = :favoriteId")
    internal abstract suspend fun updateFavoriteGroup(
        groupId: Long?,
        favoriteId: Long,
    ): Unit

    /**
     * Verifies that a non-null [groupId] names an existing group for the same
     * [providerId] and [contentType].
     */
    public suspend fun checkGroupOwnership(
        providerId: Long,
        contentType: String,
        groupId: Long?,
    ) {
        // Null means no group, which any provider and type may have.
        if (groupId == null) {
            return
        }
        val group: FavoriteGroupEntity? = findGroup(
            groupId,
        )
        // Existence is checked first, so the later checks can read the group's fields.
        if (group == null) {
            throw IllegalArgumentException("Favorite group $groupId does not exist")
        }
        if (group.providerId != providerId) {
            throw IllegalArgumentException(
                "Favorite group $groupId belongs to provider ${group.providerId}, not $providerId",
            )
        }
        // Compared as strings: callers pass the enum name, as saveFavorite does with
        // entity.contentType.name.
        if (group.type != contentType) {
            throw IllegalArgumentException(
                "Favorite group $groupId accepts ${group.type}, not $contentType",
            )
        }
    }

    /**
     * Deletes the membership of one item in [groupId], or its plain favourite when [groupId] is null.
     */
    @Query(
        "DELETE FROM favorites WHERE provider_id = :providerId AND content_id = :contentId AND content_type = :contentType AND (:groupId IS NULL AND group_id IS NULL OR group_id = :groupId)",
    )
    public abstract suspend fun deleteFavorite(providerId: Long, contentId: Long, contentType: String, groupId: Long?): Unit

    // ##### MEMBERS THE FIRST COMMIT'S CALLERS USE UNDER OTHER NAMES #####

    /** The members of group [groupId], by position. */
    public abstract fun observeByGroup(groupId: Long): Flow<List<FavoriteEntity>>

    /** [queryFavorite] under the name app/sync/FavoriteSyncJob calls. */
    public suspend fun find(providerId: Long, contentId: Long, contentType: String, groupId: Long?): FavoriteEntity? =
        queryFavorite(providerId, contentId, contentType, groupId)

    /** [deleteFavorite] of one group member, in the argument order app/sync/FavoriteSyncJob passes. */
    public suspend fun deleteFromGroup(providerId: Long, contentId: Long, groupId: Long, contentType: String): Unit =
        deleteFavorite(providerId, contentId, contentType, groupId)

    /** [updateFavoriteGroup] in the argument order app/sync/FavoriteSyncJob passes. */
    public suspend fun updateGroup(favoriteId: Long, groupId: Long?): Unit = updateFavoriteGroup(groupId, favoriteId)

    public companion object {
        /** The static form SuspendBlock calls. */
        public suspend fun saveFavorite(dao: FavoriteDao, entity: FavoriteEntity): Unit = dao.saveFavorite(entity)
    }
}
