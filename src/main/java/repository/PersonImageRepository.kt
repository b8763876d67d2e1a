package repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Photos of cast members (DI binding 45; app.sync.CastArtUrlResolver implements it). */
interface PersonImageRepository {
    /** The photo URL of [personName], or null for a blank name. */
    fun artUrl(personName: String): String?

    /** Photo URLs by person name: each name answers with its photo URL (the map lists no names). */
    fun personImages(): Flow<Map<String, String>> = flowOf(PhotoLookup(this))

    private class PhotoLookup(private val repository: PersonImageRepository) : AbstractMap<String, String>() {
        override val entries: Set<Map.Entry<String, String>> get() = emptySet()

        override fun get(key: String): String? = repository.artUrl(key)

        override fun containsKey(key: String): Boolean = get(key) != null
    }
}
