/*
 * Checks the category DAO against a new database in each test. One test shows that the user
 * protection flag hits a single provider, category id and type, and that a full-row update can
 * rewrite it. The other shows staged import rows read back by provider, session and type, and gone
 * once refreshEpg has run.
 */
package com.evvonia.data.local

import com.evvonia.app.di.DatabaseModule
import com.evvonia.data.local.entity.CategoryEntity
import com.evvonia.data.local.entity.CategoryImportStageEntity
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryDaoTest {
    /**
     * JUnit builds a new instance for each test method, so each test opens its own database, and
     * the DAO below wraps that same one.
     */
    private val db by lazy { freshDatabase() }
    private val dao by lazy { DatabaseModule.provideCategoryDao(db) }

    @After fun close() = db.close()

    @Test
    fun theProtectionFlagIsSetOnOneProviderCategoryAndType() = runBlocking {
        dao.insertCategories(
            listOf(
                CategoryEntity(categoryId = 5, name = "News", type = ContentType.LIVE, providerId = 1),
                CategoryEntity(categoryId = 5, name = "Films", type = ContentType.MOVIE, providerId = 1),
                CategoryEntity(categoryId = 5, name = "News", type = ContentType.LIVE, providerId = 2),
            )
        )
        // All three rows share category id 5, so only provider 1 and LIVE pick the target. The
        // next two assertions show the other rows keep false.
        dao.setUserProtected(1, 5, "LIVE", true)

        assertEquals(listOf(true), dao.getCategories(1, "LIVE").map { it.isUserProtected })
        assertEquals(listOf(false), dao.getCategories(1, "MOVIE").map { it.isUserProtected })
        assertEquals(listOf(false), dao.getCategories(2, "LIVE").map { it.isUserProtected })

        val news = dao.getCategories(1, "LIVE").single()
        dao.update(news.copy(name = "World news", isUserProtected = false))
        assertEquals(listOf("World news" to false), dao.getCategories(1, "LIVE").map { it.name to it.isUserProtected })
    }

    @Test
    fun theImportStageIsReadBySessionAndTypeAndEmptiedAfterwards() = runBlocking {
        fun staged(session: Long, id: Long, type: ContentType) =
            CategoryImportStageEntity(session, 1, id, "c$id", parentId = null, type = type, syncFingerprint = "f$id")
        // Sessions 7 and 8 both hold provider 1 MOVIE rows, so the session 7 MOVIE read must skip
        // the SERIES row and session 8's row.
        dao.syncChannels(listOf(staged(7, 1, ContentType.MOVIE), staged(7, 2, ContentType.SERIES), staged(8, 3, ContentType.MOVIE)))

        assertEquals(listOf(staged(7, 1, ContentType.MOVIE)), dao.getStagedCategories(1, 7, "MOVIE"))

        dao.refreshEpg()
        assertEquals(emptyList<CategoryImportStageEntity>(), dao.getStagedCategories(1, 8, "MOVIE"))
    }
}
