package app.draw

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.status.StartupPhase
import app.status.StartupStatus
import app.sync2.SyncDependencies
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import library.ProviderCatalogMapper
import repository.ProviderRepository

/**
 * The welcome screen's state (Hilt key app.draw.WelcomeViewModel, SwitchingProvider2 case 17).
 * [isReady]: null while the saved providers load, true once there is one (the app goes on to the
 * landing screen), false when there is none (the setup prompt). [status]: the catalogues' progress,
 * one step per provider: the steps done are the catalogues synced once; the step shown is the
 * provider whose sync runs (its lock is held), else the first not synced yet; a sync that has run
 * for more than a minute turns the status to a warning.
 */
class WelcomeViewModel(
    val providerRepository: ProviderRepository,
    val catalogMapper: ProviderCatalogMapper,
    val syncDependencies: SyncDependencies,
) : ViewModel() {
    private val catalogs = catalogMapper.catalogs()

    val isReady: StateFlow<Boolean?> =
        catalogs.map { it.isNotEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Ticks each second, so a sync that starts or ends shows without a catalogue change. */
    private val clock = flow {
        while (true) {
            emit(System.currentTimeMillis())
            delay(1_000L)
        }
    }

    val status: StateFlow<StartupStatus?> = combine(catalogs, clock) { list, now ->
        if (list.isEmpty()) return@combine null
        val running = list.firstOrNull { syncDependencies.lockFor(it.provider.id).mutex.isLocked }
        val step = running ?: list.firstOrNull { !it.synced } ?: list.last()
        val slow = running != null && now - syncDependencies.lockFor(running.provider.id).timestamp > SLOW_SYNC_MS
        StartupStatus(
            phase = if (slow) StartupPhase.Warning else StartupPhase.Normal,
            detail = "",
            completed = list.count { it.synced },
            total = list.size,
            stepLabel = step.provider.name,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), null)

    companion object {
        const val SLOW_SYNC_MS = 60_000L
    }
}
