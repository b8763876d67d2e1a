package app.playback2

import androidx.lifecycle.viewModelScope
import com.evvonia.app.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.launch

/** Refreshes of a stream link that expires. */
object ChannelFilters {
    /** A link expiring at [expirationTime] is fetched again shortly before then, while it plays. */
    fun scheduleRefresh(vm: PlayerViewModel, expirationTime: Long?) {
        if (expirationTime == null) return
        val generation = vm.requestGeneration
        vm.refreshJob?.cancel()
        vm.refreshJob = vm.viewModelScope.launch { vm.waitForStreamCoroutine(expirationTime, generation) }
    }
}
