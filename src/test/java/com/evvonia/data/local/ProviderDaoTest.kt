/*
 * Checks that saving an active provider through upsertProvider or syncProvider leaves it the only
 * active one. Saving an inactive provider leaves the current active one alone, and purgeProvider
 * removes just the provider given.
 */
package com.evvonia.data.local

import com.evvonia.app.di.DatabaseModule
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.StalkerAuthMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProviderDaoTest {
    private val db by lazy { freshDatabase() }
    private val dao by lazy { DatabaseModule.provideProviderDao(db) }

    @After fun close() = db.close()

    /**
     * createdAt is the name's length, so a gets 1 and bb gets 2. Each row gets a distinct creation
     * time, which the later whole-row comparison relies on.
     */
    private fun provider(name: String, active: Boolean) = ProviderEntity(
        name = name, type = ProviderType.STALKER_PORTAL, serverUrl = "http://$name", isActive = active,
        stalkerAuthMode = StalkerAuthMode.MAC_ONLY, createdAt = name.length.toLong(),
    )

    private fun activeNames() = runBlocking { dao.getAllProviders().filter { it.isActive }.map { it.name } }

    @Test
    fun savingAnActiveProviderDeactivatesTheOthersAndPurgeRemovesOnlyOne() = runBlocking {
        val a = dao.upsertProvider(provider("a", active = true))
        val b = dao.upsertProvider(provider("bb", active = true))
        assertEquals(listOf("a", "bb"), dao.observeAll().first().map { it.name })
        assertEquals(listOf("bb"), activeNames())

        dao.syncProvider(dao.findProviderById(a)!!.copy(name = "a2", isActive = true))
        assertEquals(listOf("a2"), activeNames())
        // The expected row is a fresh a row with only id and name changed, so syncProvider kept
        // every other field, createdAt of 1 included.
        assertEquals(provider("a", active = true).copy(id = a, name = "a2"), dao.findProviderById(a))

        // bb is already inactive, so purging it leaves a2 as the single, active provider.
        dao.purgeProvider(b)
        assertEquals(listOf("a2"), dao.getAllProviders().map { it.name })
        assertEquals(listOf("a2"), activeNames())
    }

    @Test
    fun anInactiveProviderLeavesTheActiveOneAlone() = runBlocking {
        dao.upsertProvider(provider("a", active = true))
        dao.upsertProvider(provider("bb", active = false))
        assertEquals(listOf("a"), activeNames())
        assertEquals(2, dao.getAllProviders().size)
    }
}
