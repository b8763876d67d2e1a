/*
 * Keeps the channel list marked with favorites and programs. Each combined snapshot runs
 * MarkFavoriteChannels, and collectLatest cancels an unfinished run when a newer snapshot arrives.
 */
package app.livetv

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalCoroutinesApi::class)
internal class ObserveChannelState(
    private val vm: LiveTvViewModel,
) {
    suspend operator fun invoke() {
        // distinctUntilChanged stops the state updates made by MarkFavoriteChannels from
        // restarting the favorites flow unless the derived key itself changes.
        val favorites = vm.state
            .map { vm.favoriteKey(it) }
            .distinctUntilChanged()
            .flatMapLatest { vm.observeFavorites(it) }
        combine(vm.liveChannels, favorites, vm.programsByKey) { channels, favoriteList, programs ->
            Triple(channels, favoriteList, programs)
        }.collectLatest { MarkFavoriteChannels(vm)(it) }
    }
}
