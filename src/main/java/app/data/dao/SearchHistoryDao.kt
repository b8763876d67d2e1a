package app.data.dao

import com.evvonia.data.local.entity.SearchHistoryEntity
import kotlinx.coroutines.flow.Flow

/** Past searches (table `search_history`). */
interface SearchHistoryDao {
    /** The searches of one scope, newest first. */
    fun observeByScope(scope: String): Flow<List<SearchHistoryEntity>>

    /** Records a search. */
    suspend fun insert(entry: SearchHistoryEntity)

    suspend fun deleteAll()

    /** Deletes the searches made before [cutoff]; returns how many. */
    suspend fun deleteOlderThan(cutoff: Long): Int
}
