/*
 * Reads and writes favourites and their custom groups for a provider and content type, over the
 * tables favorites and virtual_groups. Observers are Room flows that re-query when their table
 * changes, and one-off reads are read-only performSuspending calls. Single writes run as writable
 * transactions. Saving and removing a favourite delegate to FavoriteDao's own logic, wrapped in
 * performInTransactionSuspending so its check and write commit together. The insert adapter reads
 * content types through contentTypeConverter, and the upsert adapter combines the insert and
 * update adapters.
 */
package app.data.dao

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.data.converter.ContentTypeConverter
import com.evvonia.data.local.entity.FavoriteEntity
import kotlinx.coroutines.flow.Flow

/** The implementation of FavoriteDao over the tables `favorites` and `virtual_groups`. */
class FavoriteDaoImpl(val database: RoomDatabase) : FavoriteDao() {
    val converter = ContentTypeConverter()

    /** The same converter, under the name the insert adapter reads. */
    val contentTypeConverter: ContentTypeConverter get() = converter

    val insertAdapter = EntityBindingAdapter(2, this)

    val updateAdapter = MultiEntityUpdateAdapter(2, this)

    /**
     * Room's upsert adapter tries the insert first and falls back to the update when the insert
     * hits a uniqueness conflict.
     */
    val upsertAdapter = EntityUpsertAdapter<Any>(insertAdapter, updateAdapter)

    val db: RoomDatabase get() = database

    /**
     * Re-runs whenever virtual_groups changes, and ties in position are broken by id so the order
     * stays stable.
     */
    override fun observeFavorites(contentType: String, providerId: Long): Flow<List<FavoriteGroupEntity>> =
        createFlow(database, true, arrayOf("virtual_groups")) { connection ->
            connection.queryList(
                "SELECT DISTINCT virtual_groups.provider_id, virtual_groups.id AS group_id, virtual_groups.content_type AS type, virtual_groups.name, virtual_groups.position, virtual_groups.created_at FROM virtual_groups WHERE virtual_groups.provider_id = ? AND virtual_groups.content_type = ? ORDER BY virtual_groups.position, virtual_groups.id",
                providerId, contentType, read = ::groupRow,
            )
        }

    /**
     * IS rather than = lets a null categoryId match favorites whose group_id is NULL, while
     * categoryId 3 matches group_id 3 only.
     */
    override suspend fun queryFavorite(providerId: Long, streamId: Long, contentType: String, categoryId: Long?): FavoriteEntity? =
        performSuspending(database, true, false) { connection ->
            connection.queryFirst(
                "SELECT * FROM favorites WHERE provider_id = ? AND content_type = ? AND content_id = ? AND group_id IS ?",
                providerId, contentType, streamId, categoryId, read = ::favoriteRow,
            )
        }

    override suspend fun findFavorite(favoriteId: Long): FavoriteEntity? =
        performSuspending(database, true, false) { connection ->
            connection.queryFirst("SELECT * FROM favorites WHERE id = ?", favoriteId, read = ::favoriteRow)
        }

    override suspend fun findGroup(groupId: Long): FavoriteGroupEntity? =
        performSuspending(database, true, false) { connection ->
            connection.queryFirst(
                "SELECT provider_id, id AS group_id, content_type AS type, name, position, created_at FROM virtual_groups WHERE id = ?",
                groupId, read = ::groupRow,
            )
        }

    override suspend fun saveFavorite(entity: FavoriteEntity) {
        // InsertBlock kind 0 calls saveFavoriteChecked, so FavoriteDao's check and upsert share
        // this transaction.
        performInTransactionSuspending(database, InsertBlock(0, null, this, entity))
    }

    /** FavoriteDao's checked save, which InsertBlock runs inside the transaction. */
    suspend fun saveFavoriteChecked(entity: FavoriteEntity) = super.saveFavorite(entity)

    override suspend fun removeFavorite(favoriteId: Long, groupId: Long?) {
        performInTransactionSuspending(database) { super.removeFavorite(favoriteId, groupId) }
    }

    override suspend fun performUpsert(entity: FavoriteEntity) {
        performSuspending(database, false, true) { connection -> upsertAdapter.upsert(connection, entity) }
    }

    override suspend fun updateFavoriteGroup(groupId: Long?, favoriteId: Long) {
        // group_key mirrors group_id but never holds NULL: groupId 7 sets both to 7, and a null
        // groupId sets group_id to NULL and group_key to 0.
        performSuspending(database, false, true) { connection ->
            connection.execute(
                "UPDATE favorites SET group_id = ?, group_key = COALESCE(?, 0) WHERE id = ?",
                groupId, groupId, favoriteId,
            )
        }
    }

    override suspend fun deleteFavorite(providerId: Long, contentId: Long, contentType: String, groupId: Long?) {
        performSuspending(database, false, true, StatementBlock(1, providerId, contentId, groupId, contentType))
    }

    /**
     * Unlike observeFavorites, this flow queries outside a transaction and follows only the
     * favorites table.
     */
    override fun observeByGroup(groupId: Long): Flow<List<FavoriteEntity>> =
        createFlow(database, false, arrayOf("favorites")) { connection ->
            connection.queryList("SELECT * FROM favorites WHERE group_id = ? ORDER BY position, id", groupId, read = ::favoriteRow)
        }

    /**
     * Column indices are looked up by name once per statement, and the returned closure reads the
     * current row, converting position to Int.
     */
    private fun groupRow(s: SQLiteStatement): () -> FavoriteGroupEntity {
        val providerId = getColumnIndexOrThrow(s, "provider_id")
        val groupId = getColumnIndexOrThrow(s, "group_id")
        val type = getColumnIndexOrThrow(s, "type")
        val name = getColumnIndexOrThrow(s, "name")
        val position = getColumnIndexOrThrow(s, "position")
        val createdAt = getColumnIndexOrThrow(s, "created_at")
        return {
            FavoriteGroupEntity(
                s.getLong(providerId), s.getLong(groupId), s.getText(type), s.getText(name),
                s.getLong(position).toInt(), s.getLong(createdAt),
            )
        }
    }
}
