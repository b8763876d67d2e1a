/*
 * Builds a combined M3U source from several M3U providers through graph.combined, and checks its
 * rules and its live output. Creation and additions are refused for a non-M3U member, a blank name
 * or a provider already in the source. Members keep the order they were given in. Once the
 * combined source is active, its members and merged categories flow out, and switching to a single
 * provider empties the member list.
 */
package com.evvonia.data.repository

import androidx.test.core.app.ApplicationProvider
import com.evvonia.data.local.entity.CategoryEntity
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.CombinedM3uProfileMember
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CombinedM3uRepositoryTest {
    private val graph by lazy { RepositoryGraph(ApplicationProvider.getApplicationContext()) }
    /**
     * A getter, so each use reads graph.combined from the lazily built graph.
     */
    private val combined get() = graph.combined

    @After fun close() = graph.db.close()

    private fun provider(name: String, type: ProviderType = ProviderType.M3U): Long = runBlocking {
        graph.db.providerDao().insertProvider(ProviderEntity(name = name, type = type, m3uUrl = "http://127.0.0.1/$name.m3u"))
    }

    /**
     * Only the provider id varies between members.
     */
    private fun member(providerId: Long) = CombinedM3uProfileMember(providerId, "", true, 0)

    @Test
    fun aCombinedSourceHoldsPlaylistsInOrderAndBecomesTheLiveSource() = runBlocking {
        val news = provider("news")
        val sport = provider("sport")
        val kids = provider("kids")
        val xtream = provider("xtream", ProviderType.XTREAM_CODES)
        // Sport's " news " category differs from News only in case and surrounding spaces.
        graph.db.categoryDao().insertCategories(
            listOf(
                CategoryEntity(categoryId = 1, name = "News", type = ContentType.LIVE, providerId = news),
                CategoryEntity(categoryId = 7, name = " news ", type = ContentType.LIVE, providerId = sport),
                CategoryEntity(categoryId = 8, name = "Sport", type = ContentType.LIVE, providerId = sport),
            ),
        )

        // The Xtream member makes the whole creation fail.
        assertTrue(combined.createCombinedM3uSource("Mixed", listOf(member(news), member(xtream))) is Result.Error)
        // A blank name is refused.
        assertTrue(combined.createCombinedM3uSource(" ", listOf(member(news))) is Result.Error)
        val profile = (combined.createCombinedM3uSource("Mixed", listOf(member(sport), member(news))) as Result.Success).data
        assertEquals(Result.Success(Unit), combined.addPlaylistToCombinedSource(profile.id, kids))
        // news is already a member, so adding it again is refused, and so is the Xtream provider
        // below.
        assertTrue(combined.addPlaylistToCombinedSource(profile.id, news) is Result.Error)
        assertTrue(combined.addPlaylistToCombinedSource(profile.id, xtream) is Result.Error)

        val members = combined.getProfile(profile.id)!!.members
        // Members keep the order given at creation, with additions after them: sport, news, kids.
        assertEquals(listOf(sport, news, kids), members.map { it.providerId })
        assertEquals(listOf("sport", "news", "kids"), members.map { it.providerName })

        combined.setActiveSource(ActiveLiveSource.CombinedM3uSource(profile.id))
        assertEquals(ActiveLiveSource.CombinedM3uSource(profile.id), combined.activeLiveSource.first())
        assertEquals(listOf(sport, news, kids), combined.activeProfileMembers.first().map { it.providerId })
        // kids has no categories, and Sport stays on its own.
        val categories = combined.combinedCategories.first()
        // Same-named categories of the members show as one, bound to each member's category.
        assertEquals(listOf("news", "Sport"), categories.map { it.category.name })
        // Bindings follow member order: sport's category 7, then news's category 1.
        assertEquals(listOf(sport to 7L, news to 1L), categories[0].bindings.map { it.providerId to it.categoryId })

        combined.setActiveSource(ActiveLiveSource.ProviderSource(news))
        // With a single provider active, there are no combined members.
        assertEquals(emptyList<Any>(), combined.activeProfileMembers.first())
    }
}
