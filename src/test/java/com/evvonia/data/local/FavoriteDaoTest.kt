/*
 * Checks that a favourite only lands in a virtual group of its own provider and content type. A
 * mismatch throws IllegalArgumentException and writes nothing. The group helper returns the new
 * group id that favourite calls take as groupId, and null means no group.
 */
package com.evvonia.data.local

import com.evvonia.app.di.DatabaseModule
import com.evvonia.data.local.entity.FavoriteEntity
import com.evvonia.data.local.entity.VirtualGroupEntity
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoriteDaoTest {
    private val db by lazy { freshDatabase() }
    private val favorites by lazy { DatabaseModule.provideFavoriteDao(db) }
    private val groups by lazy { DatabaseModule.provideVirtualGroupDao(db) }

    @After fun close() = db.close()

    private fun group(provider: Long, type: ContentType) =
        runBlocking { groups.insert(VirtualGroupEntity(providerId = provider, name = "g", contentType = type)) }

    @Test
    fun aFavouriteIsSavedOnlyIntoAGroupOfItsProviderAndType() = runBlocking {
        val otherProviders = group(2, ContentType.LIVE)
        favorites.saveFavorite(FavoriteEntity(providerId = 1, contentId = 10, contentType = ContentType.LIVE))
        assertNotNull(favorites.queryFavorite(1, 10, "LIVE", null))

        // assertThrows takes a plain lambda, so runBlocking is needed to call the suspend save.
        // The group is provider 2's, while the favourite is provider 1's.
        assertThrows(IllegalArgumentException::class.java) {
            runBlocking {
                favorites.saveFavorite(FavoriteEntity(providerId = 1, contentId = 11, contentType = ContentType.LIVE, groupId = otherProviders))
            }
        }
        assertNull(favorites.queryFavorite(1, 11, "LIVE", otherProviders))
    }

    @Test
    fun aFavouriteMovesOnlyIntoAMatchingGroupAndIsDeletedFromOneGroup() = runBlocking {
        val live = group(1, ContentType.LIVE)
        val movies = group(1, ContentType.MOVIE)
        favorites.saveFavorite(FavoriteEntity(providerId = 1, contentId = 10, contentType = ContentType.LIVE))
        val id = favorites.queryFavorite(1, 10, "LIVE", null)!!.id

        // The lookup under live that follows shows this call puts the favourite into live rather
        // than deleting it.
        favorites.removeFavorite(id, live)
        assertEquals(live, favorites.queryFavorite(1, 10, "LIVE", live)!!.groupId)

        // movies has the right provider but the wrong type, so this move throws, and the row stays
        // in live.
        assertThrows(IllegalArgumentException::class.java) { runBlocking { favorites.removeFavorite(id, movies) } }
        assertEquals(live, favorites.queryFavorite(1, 10, "LIVE", live)!!.groupId)

        // This adds an ungrouped row beside the live one, so deleting from live must leave the
        // null-group entry in place.
        favorites.saveFavorite(FavoriteEntity(providerId = 1, contentId = 10, contentType = ContentType.LIVE))
        favorites.deleteFavorite(1, 10, "LIVE", live)
        assertNull(favorites.queryFavorite(1, 10, "LIVE", live))
        assertNotNull(favorites.queryFavorite(1, 10, "LIVE", null))
    }
}
