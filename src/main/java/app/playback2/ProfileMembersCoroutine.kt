package app.playback2

import app.sync.AppSyncHelpers
import com.evvonia.domain.model.CombinedM3uProfileMember

/** Emits the members of the combined M3U profile, or an empty list when there is no profile. */
internal suspend fun profileMembersCoroutine(collector: kotlinx.coroutines.flow.FlowCollector<List<CombinedM3uProfileMember>>, viewModel: PlayerViewModel, profileId: Long) {
        // A missing profile still emits an empty list, so collectors always get a value.
        collector.emit((viewModel.combinedProfileRepository as AppSyncHelpers).getCombinedProfile(profileId)?.members.orEmpty())
    }
