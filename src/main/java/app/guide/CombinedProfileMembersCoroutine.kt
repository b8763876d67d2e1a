/*
 * Emits one list, the members of the combined profile with profileId, or an empty list if the
 * profile or its members are null.
 */
package app.guide

import com.evvonia.domain.model.CombinedM3uProfileMember
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<CombinedM3uProfileMember>>.combinedProfileMembersCoroutine(
    viewModel: LiveTvViewModel, profileId: Long,
) {
    emit(viewModel.combinedM3uRepository.getProfile(profileId)?.members.orEmpty())
}
