package app.recording

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import preferences.ParentalSettingsStore

/**
 * Which locked categories the user has opened with the PIN in this session (DI binding 39). Only
 * the members the repositories use are here.
 */
class ParentalControlManager(val settings: ParentalSettingsStore) {
    private val unlocked = MutableStateFlow<Map<Long, Set<Long>>>(emptyMap())

    /** The categories of [providerId] opened with the PIN since the provider was last switched to. */
    fun unlockedCategoryIds(providerId: Long): Set<Long> = unlocked.value[providerId].orEmpty()

    /** Opens category [categoryId] of [providerId] when [pin] is the parental PIN; returns whether it did. */
    suspend fun unlockCategory(providerId: Long, categoryId: Long, pin: String): Boolean {
        // verifyPin counts failures and locks the PIN out after too many.
        if (!settings.verifyPin(pin)) return false
        unlocked.update { it + (providerId to (it[providerId].orEmpty() + categoryId)) }
        return true
    }

    /** The categories of [providerId] opened with the PIN, as they change. */
    fun observeLocks(providerId: Long): Flow<Set<Long>> = unlocked.map { it[providerId].orEmpty() }.distinctUntilChanged()

    private val activeCategories = MutableStateFlow<Map<Long, Long?>>(emptyMap())

    /** The live category the user is in, per provider (null for a virtual one), as Live TV reports it. */
    fun activeCategory(providerId: Long): Long? = activeCategories.value[providerId]

    fun setActiveCategory(providerId: Long, categoryId: Long?) {
        activeCategories.update { it + (providerId to categoryId) }
    }

    /** A provider switch locks again what was opened for it. */
    fun onProviderChanged(providerId: Long) {
        unlocked.update { it - providerId }
    }
}
