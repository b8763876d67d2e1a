package repository

import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.CombinedCategory
import com.evvonia.domain.model.CombinedM3uProfile
import com.evvonia.domain.model.CombinedM3uProfileMember
import com.evvonia.domain.model.Result
import kotlinx.coroutines.flow.Flow

/**
 * Combined M3U sources: several playlist providers shown as one live source (DI binding 37), and
 * which source live TV shows.
 */
interface CombinedM3uRepository {
    /** The live source: the one chosen, else the active provider; null when there is neither. */
    val activeLiveSource: Flow<ActiveLiveSource?>

    /** The members of the active combined source, by priority (empty while a provider is the source). */
    val activeProfileMembers: Flow<List<CombinedM3uProfileMember>>

    /** The live categories of the active combined source's enabled members, same-named ones as one. */
    val combinedCategories: Flow<List<CombinedCategory>>

    suspend fun getProfile(id: Long): CombinedM3uProfile?

    suspend fun getCombinedProfile(id: Long): CombinedM3uProfile? = getProfile(id)

    fun observeCombinedProfile(id: Long): Flow<CombinedM3uProfile?>

    /** Every combined source with its members (Live TV's source choices). */
    fun profilesFlow(): Flow<List<CombinedM3uProfile>>

    suspend fun setActiveSource(source: ActiveLiveSource)

    /** Creates a combined source of playlist providers [members] (their order is their priority). */
    suspend fun createCombinedM3uSource(name: String, members: List<CombinedM3uProfileMember>): Result<CombinedM3uProfile>

    /** Adds playlist provider [providerId] to combined source [profileId], last. */
    suspend fun addPlaylistToCombinedSource(profileId: Long, providerId: Long): Result<Unit>

    /** The channels of a combined category, from each enabled member's bound category; [query] filters by name. */
    fun categoryStreams(profileId: Long, category: CombinedCategory, query: String?): Flow<List<Channel>>
}
