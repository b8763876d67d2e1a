/*
 * Exercises graph.favorites for provider 1. It adds, reorders and removes plain favourites, then
 * builds a named group whose members are listed apart from the plain list until the group is
 * deleted. liveIds reads the plain LIVE favourites of provider 1 in their stored order.
 */
package com.evvonia.data.repository

import androidx.test.core.app.ApplicationProvider
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoriteRepositoryTest {
    private val graph by lazy { RepositoryGraph(ApplicationProvider.getApplicationContext()) }
    private val favorites get() = graph.favorites

    @After fun close() = graph.db.close()

    private suspend fun liveIds() = favorites.observeFavorites(1L, ContentType.LIVE).first().map { it.contentId }

    @Test
    fun favouritesAreAddedOnceInOrderReorderedAndRemoved() = runBlocking {
        favorites.addFavorite(1, 10, ContentType.LIVE)
        favorites.addFavorite(1, 20, ContentType.LIVE)
        favorites.addFavorite(1, 30, ContentType.LIVE)
        // 20 is already a favourite, so nothing is added.
        favorites.addFavorite(1, 20, ContentType.LIVE)
        // Movie favourites are kept apart from LIVE ones and do not appear in liveIds.
        favorites.addFavorite(1, 99, ContentType.MOVIE)
        assertEquals(listOf(10L, 20L, 30L), liveIds())

        // The whole list, reversed, is saved as the new order.
        favorites.saveOrder(favorites.observeFavorites(1L, ContentType.LIVE).first().reversed())
        assertEquals(listOf(30L, 20L, 10L), liveIds())
        // A new favourite goes after the reordered ones.
        favorites.addFavorite(1, 40, ContentType.LIVE)
        assertEquals(listOf(30L, 20L, 10L, 40L), liveIds())

        favorites.removeFavorite(1, 20, ContentType.LIVE)
        assertEquals(listOf(30L, 10L, 40L), liveIds())
        assertFalse(favorites.checkFavorite(1, 20, ContentType.LIVE))
        // The MOVIE favourite is untouched by the LIVE changes.
        assertTrue(favorites.checkFavorite(1, 99, ContentType.MOVIE))
    }

    @Test
    fun aDeletedGroupLeavesItsMembersAsPlainFavourites() = runBlocking {
        val group = (favorites.createVirtualGroup(1, "Evening", ContentType.LIVE) as Result.Success).data
        // Differs from "Evening" only in case and spaces, so it is refused.
        assertTrue(favorites.createVirtualGroup(1, " evening ", ContentType.LIVE) is Result.Error)
        favorites.addFavorite(1, 10, ContentType.LIVE)
        // 10 is now both a plain favourite and a member of the group.
        favorites.addFavorite(1, 10, ContentType.LIVE, group.id)
        favorites.addFavorite(1, 20, ContentType.LIVE, group.id)
        assertEquals(listOf(10L, 20L), favorites.observeGroupFavorites(group.id).first().map { it.contentId })
        // Grouped favourites do not show among the plain ones.
        assertEquals(listOf(10L), liveIds())

        favorites.deleteFavoriteCategory(group.id)

        assertEquals(emptyList<Any>(), favorites.observeCategories(listOf(1L), ContentType.LIVE).first())
        assertEquals(emptyList<Any>(), favorites.observeGroupFavorites(group.id).first())
        // After the deletion the members become plain favourites, and 10, already plain, is not
        // doubled: two rows in all.
        assertEquals(setOf(10L, 20L), liveIds().toSet())
        assertEquals(2, liveIds().size)
    }
}
