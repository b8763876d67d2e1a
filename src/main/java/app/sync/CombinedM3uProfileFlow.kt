package app.sync

import com.evvonia.data.local.entity.CombinedM3uProfileEntity
import com.evvonia.domain.model.CombinedM3uProfile
import com.evvonia.domain.model.ContentType
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalCoroutinesApi::class)
internal class CombinedM3uProfileFlow(
    private val profileMemberDao: CombinedM3uProfileMemberDao,
    private val providerDao: ProviderDao,
    private val contentRepository: ContentRepository
) {
    /**
     * For every enabled member of the current profile, combines its provider with the
     * provider's live content; emits an empty list when no member is enabled.
     */
    fun observeEnabledMembers(profile: Flow<CombinedM3uProfile?>) =
        profile.flatMapLatest { current ->
            val enabled = (current?.members ?: emptyList()).filter { it.enabled }
            // combine over an empty list of flows never emits, so a profile with no enabled
            // members gets an explicit empty list instead.
            if (enabled.isNotEmpty()) {
                // flatMapLatest cancels these member flows as soon as a new profile value arrives,
                // and builds fresh ones for it.
                val memberFlows = enabled.map { member ->
                    combine(
                        providerDao.observeProvider(member.providerId),
                        contentRepository.observeContent(member.providerId, ContentType.LIVE)
                    ) { provider, content -> Triple(member, provider, content) }
                }
                // Emits only after every member's provider and content flows have each emitted
                // once. Later, any single update re-emits the whole list in member order.
                combine(memberFlows) { sources -> sources.toList() }
            } else {
                flowOf(emptyList())
            }
        }

    /** Pairs every profile with its members; emits an empty list when there are no profiles. */
    fun observeProfiles(profiles: Flow<List<CombinedM3uProfileEntity>>) =
        profiles.flatMapLatest { entities ->
            if (entities.isEmpty()) {
                flowOf(emptyList())
            } else {
                val profileFlows = entities.map { entity ->
                    profileMemberDao.observeMembers(entity.id).map { members -> entity to members }
                }
                // Waits for every profile's members before the first emission. The result keeps
                // the order of entities.
                combine(profileFlows) { values -> values.toList() }
            }
        }
}
