/*
 * Forwards the M3U repository's stage and profiles to the view model. Combining the two flows
 * means a change in either sends the latest pair to updateProfiles, and collectLatest cancels an
 * update still running when a newer pair arrives.
 */
package app.livetv

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal class ObserveM3uProfiles(
    private val vm: LiveTvViewModel,
) {
    suspend operator fun invoke() {
        val repository = vm.combinedM3uRepository
        combine(
            repository.stageFlow(),
            repository.profilesFlow(),
        ) { stage, profiles ->
            profiles to stage
        }.collectLatest { (profiles, stage) ->
            vm.updateProfiles(profiles = profiles, stage = stage)
        }
    }
}
