package app.data.dao

import com.evvonia.data.local.entity.VirtualGroupEntity
import kotlinx.coroutines.flow.Flow

/** Custom favourites groups (table `virtual_groups`). */
interface VirtualGroupDao {
    /** The groups of provider [id] for content type [str], by position. */
    fun getVirtualGroups(str: String, id: Long): Flow<List<VirtualGroupEntity>>

    suspend fun getById(id: Long): VirtualGroupEntity?

    /** Inserts (or replaces) the group; returns its id. */
    suspend fun insert(group: VirtualGroupEntity): Long

    suspend fun delete(groupId: Long)
}
