/*
 * Seeds one M3U provider with three live categories and four channels. It then hides category 2,
 * protects category 3 and sets a PIN. It checks which channels graph.channels.getChannels returns
 * as the hidden flag, the last argument and the parental unlock change. Channel 4, in protected
 * category 3, shows only after unlockCategory gets the right PIN, and onProviderChanged locks it
 * again.
 */
package com.evvonia.data.repository

import androidx.test.core.app.ApplicationProvider
import com.evvonia.data.local.entity.CategoryEntity
import com.evvonia.data.local.entity.ChannelEntity
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.ProviderType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelRepositoryTest {
    /**
     * Lazy, so the graph and its database are made inside the Robolectric context.
     */
    private val graph by lazy { RepositoryGraph(ApplicationProvider.getApplicationContext()) }

    @After fun close() = graph.db.close()

    @Test
    fun channelQueriesLeaveOutHiddenCategoriesAndProtectedOnesUntilThePinOpensThem() = runBlocking {
        // insertProvider returns the new row id, which is used as the provider id everywhere
        // below.
        val provider = graph.db.providerDao().insertProvider(ProviderEntity(name = "p", type = ProviderType.M3U, m3uUrl = "http://127.0.0.1/p.m3u"))
        graph.db.categoryDao().insertCategories(
            listOf(1L to "News", 2L to "Sport", 3L to "Late").map { (id, name) ->
                CategoryEntity(categoryId = id, name = name, type = ContentType.LIVE, providerId = provider)
            },
        )
        // Channels 1 and 2 are in News, channel 3 in Sport and channel 4 in Late.
        graph.db.channelDao().insertChannels(
            listOf(1L to 1L, 2L to 1L, 3L to 2L, 4L to 3L).map { (stream, category) ->
                ChannelEntity(streamId = stream, name = "C$stream", number = stream.toInt(), categoryId = category, streamUrl = "http://127.0.0.1/$stream.ts", providerId = provider)
            },
        )
        graph.settings.setCategoryHidden(provider, ContentType.LIVE, 2, true)
        graph.categories.setCategoryProtected(provider, 3, ContentType.LIVE, true)
        graph.settings.setPin("2468")
        val channels = graph.channels
        fun streams(list: List<com.evvonia.domain.model.Channel>) = list.map { it.streamId }

        // true keeps hidden category 2, and with 0 as the last argument protected category 3 stays
        // in too.
        assertEquals(listOf(1L, 2L, 3L, 4L), streams(channels.getChannels(provider, ALL, true, 0)))
        // false drops channel 3 of hidden category 2.
        assertEquals(listOf(1L, 2L, 4L), streams(channels.getChannels(provider, ALL, false, 0)))
        // With 2 as the last argument, channel 4 of protected category 3 is dropped as well.
        assertEquals(listOf(1L, 2L), streams(channels.getChannels(provider, ALL, false, 2)))
        assertEquals(listOf(1L, 2L), streams(channels.getChannels(provider, 1, false, 2)))
        // Asking for the protected category by itself still returns nothing while it is locked.
        assertEquals(emptyList<Long>(), streams(channels.getChannels(provider, 3, false, 2)))

        // A wrong PIN returns false and leaves the category locked.
        assertFalse(graph.parental.unlockCategory(provider, 3, "0000"))
        assertEquals(emptyList<Long>(), streams(channels.getChannels(provider, 3, false, 2)))
        assertTrue(graph.parental.unlockCategory(provider, 3, "2468"))
        assertEquals(listOf(4L), streams(channels.getChannels(provider, 3, false, 2)))

        // A provider switch locks the category again.
        graph.parental.onProviderChanged(provider)
        assertEquals(listOf(1L, 2L), streams(channels.getChannels(provider, ALL, false, 2)))
    }

    private companion object {
        /**
         * Category id passed to ask for the channels of every category.
         */
        const val ALL = -1_000_000L
    }
}
