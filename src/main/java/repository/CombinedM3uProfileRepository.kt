/*
 * Combines several M3U providers into one live source. Profiles and their ordered members live in
 * two tables, and every profile read goes through loadProfile, which adds each member's provider
 * name. activeLiveSource settles the user's choice against the stored providers, and activeProfile
 * follows it to a combined profile. combinedCategories merges the live categories of that
 * profile's enabled members by name. categoryStreams then gathers a merged category's channels
 * from each enabled member's own category. The observe calls name the tables each query reads.
 */
package repository

import app.data.dao.CombinedM3uProfileDao
import app.data.dao.CombinedM3uProfileMemberDao
import app.data.dao.ProviderSyncDao
import app.data.dao.combinedMemberRow
import app.data.dao.combinedProfileRow
import app.data.dao.queryFirst
import app.data.dao.queryList
import app.library.flow.PreferencesRepository
import com.evvonia.data.local.entity.CombinedM3uProfileEntity
import com.evvonia.data.local.entity.CombinedM3uProfileMemberEntity
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.CombinedCategory
import com.evvonia.domain.model.CombinedCategoryBinding
import com.evvonia.domain.model.CombinedM3uProfile
import com.evvonia.domain.model.CombinedM3uProfileMember
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.Result
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import app.sync5.syncCombinedM3uMembersJob
import kotlinx.coroutines.flow.map

/** The combined M3U source repository (DI binding 37). */
@OptIn(ExperimentalCoroutinesApi::class)
class CombinedM3uProfileRepository(
    val combinedM3uProfileDao: CombinedM3uProfileDao,
    val combinedM3uProfileMemberDao: CombinedM3uProfileMemberDao,
    val providerDao: ProviderSyncDao,
    val channelRepository: ChannelRepository,
    val preferencesRepository: PreferencesRepository,
) : CombinedM3uRepository {
    private val database get() = databaseOf(combinedM3uProfileDao)

    /**
     * A provider choice is kept only while that provider exists, and a combined choice passes
     * unchecked. Otherwise the first active provider is used, or null if there is none. For
     * example, with provider 5 chosen and deleted, and providers [3 inactive, 7 active], the
     * result is ProviderSource(7). distinctUntilChanged stops the flatMapLatest users from
     * restarting when a provider-list change gives the same source.
     */
    override val activeLiveSource: Flow<ActiveLiveSource?> =
        combine(preferencesRepository.activeLiveSource, providerDao.observeAll()) { chosen, providers ->
            when (chosen) {
                is ActiveLiveSource.ProviderSource -> chosen.takeIf { providers.any { it.id == chosen.providerId } }
                is ActiveLiveSource.CombinedM3uSource -> chosen
                // A null choice also reaches the fallback after the elvis.
                null -> null
            } ?: providers.firstOrNull { it.isActive }?.let { ActiveLiveSource.ProviderSource(it.id) }
        }.distinctUntilChanged()

    /**
     * Switching sources cancels the previous profile observation.
     */
    private val activeProfile: Flow<CombinedM3uProfile?> =
        activeLiveSource.flatMapLatest { source ->
            if (source is ActiveLiveSource.CombinedM3uSource) observeCombinedProfile(source.profileId) else flowOf(null)
        }

    /** The members as the active source's profile lists them when the source is chosen (app/sync5/SyncCombinedM3uMembersJob). */
    override val activeProfileMembers: Flow<List<CombinedM3uProfileMember>> =
        activeLiveSource.flatMapLatest { source ->
            if (source is ActiveLiveSource.CombinedM3uSource) flow { syncCombinedM3uMembersJob(this@CombinedM3uProfileRepository, source, this) } else flowOf(emptyList())
        }

    /**
     * Only enabled members count. activeProfile is null whenever the source is not a combined one.
     */
    override val combinedCategories: Flow<List<CombinedCategory>> =
        activeProfile.flatMapLatest { profile ->
            val members = profile?.members.orEmpty().filter { it.enabled }
            if (members.isEmpty()) {
                flowOf(emptyList())
            } else {
                // This combine is the private combine(connection, members) below, not the flow
                // operator.
                database.observe("categories", "channels") { connection -> combine(connection, members) }
            }
        }

    override suspend fun getProfile(id: Long): CombinedM3uProfile? = database.read { connection -> loadProfile(connection, id) }

    override fun observeCombinedProfile(id: Long): Flow<CombinedM3uProfile?> =
        database.observe("combined_m3u_profiles", "combined_m3u_profile_members", "providers") { connection -> loadProfile(connection, id) }

    /**
     * Ids are read first, then each profile is loaded on the same connection. Any id that
     * loadProfile cannot read is skipped.
     */
    override fun profilesFlow(): Flow<List<CombinedM3uProfile>> =
        database.observe("combined_m3u_profiles", "combined_m3u_profile_members", "providers") { connection ->
            connection.queryList("SELECT id FROM combined_m3u_profiles ORDER BY id") { s -> { s.getLong(0) } }
                .mapNotNull { id -> loadProfile(connection, id) }
        }

    /**
     * Only the choice is stored. activeLiveSource picks it up through
     * preferencesRepository.activeLiveSource.
     */
    override suspend fun setActiveSource(source: ActiveLiveSource) {
        preferencesRepository.setActiveLiveSource(source)
    }

    /**
     * All checks run before any insert, so a failed check writes nothing. Duplicate providers keep
     * their first entry, and priority is the position among the kept ones. Providers [4, 9, 4]
     * give rows (4, priority 0) and (9, priority 1).
     */
    override suspend fun createCombinedM3uSource(name: String, members: List<CombinedM3uProfileMember>): Result<CombinedM3uProfile> {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return Result.error("Name cannot be empty")
        val providerIds = members.map { it.providerId }.distinct()
        if (providerIds.isEmpty()) return Result.error("Choose at least one playlist")
        for (providerId in providerIds) {
            val provider = providerDao.findProviderById(providerId) ?: return Result.error("Provider $providerId not found")
            if (provider.type != ProviderType.M3U) return Result.error("${provider.name} is not an M3U playlist")
        }
        val profileId = combinedM3uProfileDao.insert(CombinedM3uProfileEntity(name = trimmed, createdAt = System.currentTimeMillis()))
        members.distinctBy { it.providerId }.forEachIndexed { index, member ->
            combinedM3uProfileMemberDao.insert(CombinedM3uProfileMemberEntity(profileId, member.providerId, member.enabled, index))
        }
        // Re-reading returns the profile with provider names filled in.
        return getProfile(profileId)?.let { Result.success(it) } ?: Result.error("Combined source $profileId not found")
    }

    override suspend fun addPlaylistToCombinedSource(profileId: Long, providerId: Long): Result<Unit> {
        val profile = getProfile(profileId) ?: return Result.error("Combined source $profileId not found")
        val provider = providerDao.findProviderById(providerId) ?: return Result.error("Provider $providerId not found")
        if (provider.type != ProviderType.M3U) return Result.error("${provider.name} is not an M3U playlist")
        if (profile.members.any { it.providerId == providerId }) return Result.error("${provider.name} is already in ${profile.name}")
        // The new member goes after the highest priority: priorities 0 and 2 give 3, and no
        // members gives 0.
        val priority = (profile.members.maxOfOrNull { it.priority } ?: -1) + 1
        combinedM3uProfileMemberDao.insert(CombinedM3uProfileMemberEntity(profileId, providerId, true, priority))
        return Result.success(Unit)
    }

    /**
     * This re-runs whenever the profile changes, so a member disabled later loses its bindings. A
     * null or blank query keeps every channel. Otherwise the trimmed query is matched against
     * displayName, ignoring case. Each channel takes its binding's category name.
     */
    override fun categoryStreams(profileId: Long, category: CombinedCategory, query: String?): Flow<List<Channel>> =
        observeCombinedProfile(profileId).flatMapLatest { profile ->
            val enabled = profile?.members.orEmpty().filter { it.enabled }.map { it.providerId }.toSet()
            val bindings = category.bindings.filter { it.providerId in enabled }
            if (bindings.isEmpty()) {
                flowOf(emptyList())
            } else {
                // The combine emits only once every binding's flow has emitted. The lists are
                // joined in binding order.
                combine(bindings.map { binding ->
                    channelRepository.observeCategoryChannels(binding.providerId, binding.categoryId).map { channels ->
                        channels
                            .filter { query.isNullOrBlank() || it.displayName.contains(query.trim(), ignoreCase = true) }
                            .map { it.copy(categoryName = binding.effectiveCategoryName()) }
                    }
                }) { lists -> lists.toList().flatten() }
            }
        }

    /**
     * Returns null for an unknown id. Members are ordered by priority, then provider id, and get
     * an empty name when their provider row is missing.
     */
    private fun loadProfile(connection: SQLiteConnection, id: Long): CombinedM3uProfile? {
        val profile = connection.queryFirst("SELECT * FROM combined_m3u_profiles WHERE id = ?", id, read = ::combinedProfileRow) ?: return null
        val members = connection.queryList(
            "SELECT * FROM combined_m3u_profile_members WHERE profile_id = ? ORDER BY priority, provider_id", id, read = ::combinedMemberRow,
        ).map { member ->
            val name = connection.queryList("SELECT name FROM providers WHERE id = ?", member.providerId) { s -> { s.getText(0) } }.firstOrNull().orEmpty()
            CombinedM3uProfileMember(member.providerId, name, member.enabled, member.priority)
        }
        return CombinedM3uProfile(profile.id, profile.name, profile.enabled, members)
    }

    /** Same-named live categories (ignoring case and spaces at the ends) of [members], in member order. */
    private fun combine(connection: SQLiteConnection, members: List<CombinedM3uProfileMember>): List<CombinedCategory> {
        // Both maps are keyed by the normalised name. groups keeps first-seen order (member order,
        // then name order), and names keeps the first spelling.
        val groups = LinkedHashMap<String, MutableList<Pair<CombinedCategoryBinding, Int>>>()
        val names = HashMap<String, String>()
        for (member in members) {
            val rows = connection.queryList(
                "SELECT c.category_id, c.name, (SELECT COUNT(*) FROM channels ch WHERE ch.provider_id = c.provider_id AND ch.category_id = c.category_id) " +
                    "FROM categories c WHERE c.provider_id = ? AND c.type = ? ORDER BY c.name COLLATE NOCASE",
                member.providerId, ContentType.LIVE.name,
            ) { s -> { Triple(s.getLong(0), s.getText(1), s.getLong(2).toInt()) } }
            for ((categoryId, name, count) in rows) {
                // Both " News" from provider 1 and "NEWS" from provider 2 map to "news". They
                // become one category named "News", with both bindings and the two channel counts
                // added together.
                val key = name.trim().lowercase()
                names.getOrPut(key) { name.trim() }
                groups.getOrPut(key) { ArrayList() } += CombinedCategoryBinding(member.providerId, member.providerName, categoryId) to count
            }
        }
        // The id comes from the normalised name, so it stays the same across emissions and
        // providers.
        return groups.map { (key, bindings) ->
            CombinedCategory(
                Category(id = stableId(key), name = names.getValue(key), type = ContentType.LIVE, count = bindings.sumOf { it.second }),
                bindings.map { it.first },
            )
        }
    }

    /** A positive id that stays the same for the same category name. */
    private fun stableId(key: String): Long {
        var hash = -0x340d631b7bdddcdbL
        // Each character code is xored in and then multiplied, and the Long wraps on overflow.
        key.forEach { hash = (hash xor it.code.toLong()) * 0x100000001b3L }
        // ushr 11 clears the top bits, so the value is between 0 and 2^53−1, and coerceAtLeast
        // turns 0 into 1.
        return (hash ushr 11).coerceAtLeast(1L)
    }
}
