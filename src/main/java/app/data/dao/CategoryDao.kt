package app.data.dao

import com.evvonia.data.local.entity.CategoryEntity
import com.evvonia.data.local.entity.CategoryImportStageEntity

/** Categories (table `categories`) and the categories staged by an import (`category_import_stage`). */
interface CategoryDao {
    /** Stages [items] for an import session. */
    suspend fun syncChannels(items: List<CategoryImportStageEntity>)

    /** Empties the import stage. */
    suspend fun refreshEpg()

    suspend fun getStagedCategories(providerId: Long, sessionId: Long, type: String): List<CategoryImportStageEntity>

    suspend fun insertCategories(categories: List<CategoryEntity>)

    suspend fun update(category: CategoryEntity)

    suspend fun setUserProtected(providerId: Long, categoryId: Long, type: String, isUserProtected: Boolean)

    suspend fun getCategories(providerId: Long, type: String): List<CategoryEntity>
}
