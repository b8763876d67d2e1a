/*
 * Keeps a shared EPG state flow in step with the combined channel source. Each emission of the
 * source's entries goes through a transform that also uses the channel repository, the
 * custom-categories object and the preferences. Each result is then collected into the state flow.
 */
package app.sync5

import android.support.v4.media.session.o_2 as MediaSessionCompatLike
import app.library.flow.PreferencesRepository as UserSettingsRepository
import repository.ChannelRepository
import repository.CombinedM3uProfileRepository as CombinedM3uRepositoryImpl
import repository.CombinedM3uRepository as ChannelStateCollectorSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest

class ChannelStateCollector(private val combinedRepository: ChannelStateCollectorSource, private val channelRepository: ChannelRepository, private val preferencesRepository: UserSettingsRepository, private val getCustomCategories: MediaSessionCompatLike, private val stateFlow: MutableStateFlow<EpgState>) {
    /**
     * Suspends for as long as the entries flow keeps emitting. transformLatest cancels a transform
     * still running when newer entries arrive, so stale results never reach the state.
     */
    suspend fun invoke() {
        val combinedRepository: ChannelStateCollectorSource = this.combinedRepository
        val channelRepository: ChannelRepository = this.channelRepository
        val preferencesRepository: UserSettingsRepository = this.preferencesRepository
        val getCustomCategories: MediaSessionCompatLike = this.getCustomCategories
        // Rebuild the channel data whenever the combined source emits, and push each result into the state
        (combinedRepository as CombinedM3uRepositoryImpl).dataSource.entries
            .transformLatest(CombinedChannelsTransform(null, combinedRepository, channelRepository, getCustomCategories, preferencesRepository))
            .collect(EpgStateCollector(stateFlow, 7))
    }
}
