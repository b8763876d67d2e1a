package app.sync5

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.callbacks.TvInputChannelSyncManager
import app.launcher.LauncherRecommendationsManager
import app.launcher.WatchNextManager
import app.library.flow.PreferencesRepository
import app.sync2.CatalogSource
import app.sync2.SyncStep
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import com.evvonia.data.sync.XtreamIndexWorker
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import library.LibraryItemResolver
import repository.CombinedM3uRepository
import repository.ProviderRepository
import repository.SyncMetadataRepository
import app.sync2.SyncMode as CatalogSyncMode

/** How a provider sync of the settings screen runs (SyncProviderJob, ProviderActivationLambda, ProviderSyncJob). */
enum class SyncMode { FULL, QUICK, SYNC_NOW, REBUILD_INDEX }

/** The parts of a provider's catalogue the settings screen syncs one by one. */
enum class CategoryStore { TV, MOVIES, SERIES, EPG, ALL, VOD }

/** What a settings action calls when it is done (its callers name the one method three ways). */
fun interface SyncCallback {
    fun run()

    fun onSuccess() = run()

    fun complete() = run()
}

/** What a settings action calls when it failed. */
fun interface ClickLambda {
    fun run()

    operator fun invoke() = run()
}

/** Where a requested sync runs. */
class SyncScope(val coroutineScope: CoroutineScope)

/** Runs SyncProviderJob's [syncProviderJob] as a coroutine block. */
@Suppress("UNUSED_PARAMETER")
class SyncProviderLambda(
    private val viewModel: SyncViewModel,
    private val providerId: Long,
    private val mode: SyncMode,
    private val statusText: String?,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = syncProviderJob(viewModel, providerId, mode, statusText)
}

/**
 * The settings screen's provider controller (MainViewModel.programCache; the first commit also
 * calls it EpgDialogSettings): activation, syncs, deletion and the combined M3U sources, writing
 * into the screen's state [uiState]. Its jobs are the first commit's ProviderActivationLambda,
 * SyncProviderJob, DeleteProviderJob, CreateCombinedSourceJob, PlaylistRenameJob and AddToPlaylistLambda.
 */
class SyncViewModel(
    val providerRepository: ProviderRepository,
    val combinedM3uRepository: CombinedM3uRepository,
    val preferencesRepository: PreferencesRepository,
    val libraryCatalog: LibraryItemResolver,
    val syncManager: CatalogSource,
    val syncMetadataRepository: SyncMetadataRepository,
    val watchNextManager: WatchNextManager,
    val launcherRecommendationsManager: LauncherRecommendationsManager,
    val tvInputChannelSyncManager: TvInputChannelSyncManager,
    val uiState: MutableStateFlow<EpgState>,
) {
    /** The providers' repository as the jobs call it (ProviderActivationLambda with its own frame). */
    val apiRepository: ProviderCalls = ProviderCalls(providerRepository)
    val combinedRepository: CombinedM3uRepository get() = combinedM3uRepository
    val liveSourceRepository: LiveSourceCalls = LiveSourceCalls(combinedM3uRepository)

    /** The settings store's owner (the activation's write runs in its scope). */
    val syncRepository: PreferencesRepository get() = preferencesRepository

    /** The refreshes that follow an activation, in the order ProviderActivationLambda runs them. */
    val epgRefresher: RefreshCalls = RefreshCalls(this)
    val channelRefresher: RefreshCalls get() = epgRefresher
    val tvInputSync: RefreshCalls get() = epgRefresher

    /** The clean-ups that follow a deletion (DeleteProviderJob). */
    val cleanupWorker: SyncViewModel get() = this
    val cacheManager: SyncViewModel get() = this
    val tvInputSyncManager: TvInputChannelSyncManager get() = tvInputChannelSyncManager

    /** Imports the guide sources assigned to the active provider again. */
    suspend fun refreshGuide() {
        val providerId = providerRepository.observeActiveProviderId().first() ?: return
        syncManager.syncProvider(providerId, CatalogSyncMode.FORCE, SyncStep.EPG)
    }

    /** The launcher's channel rows follow the new source. */
    suspend fun refresh(force: Boolean) {
        launcherRecommendationsManager.refresh(force)
    }

    /** The TV input's channels follow the new source. */
    suspend fun syncTvInput() {
        tvInputChannelSyncManager.sync()
    }

    /** After a deletion: the launcher's "watch next" row drops the provider's items. */
    suspend fun run() {
        watchNextManager.sync()
    }

    /** After a deletion: the launcher's recommendations are rebuilt. */
    suspend fun clear(includeInactive: Boolean) {
        launcherRecommendationsManager.refresh(includeInactive)
    }

    suspend fun syncProviderFull(providerId: Long, providerName: String?) = syncProvider(providerId, providerName, CatalogSyncMode.FORCE)

    suspend fun syncProviderQuick(providerId: Long, providerName: String?) = syncProvider(providerId, providerName, CatalogSyncMode.EXPEDITED)

    private suspend fun syncProvider(providerId: Long, providerName: String?, mode: CatalogSyncMode) {
        try {
            syncManager.syncProvider(providerId, mode)
            uiState.update {
                it.copy(isSyncing = false, syncStatus = null, selectedProviderName = null, statusMessage = "Synced ${providerName ?: "provider"}")
            }
        } catch (e: CancellationException) {
            uiState.update { it.copy(isSyncing = false, syncStatus = null, selectedProviderName = null) }
            throw e
        }
    }

    companion object {
        /** A provider whose last sync is older than this is synced when it is activated. */
        const val SYNC_INTERVAL_MS: Long = 12 * 60 * 60 * 1000L
    }
}

/*
 * The calls ProviderActivationLambda makes with its own frame as the continuation (the shape its
 * lowered steps call in): each starts the suspend call on that frame and answers its result, or
 * COROUTINE_SUSPENDED when the frame is resumed later.
 */
private fun call(continuation: Continuation<Any?>, block: suspend () -> Any?): Any? = block.startCoroutineUninterceptedOrReturn(continuation)

class ProviderCalls(val repository: ProviderRepository) {
    fun getProvider(id: Long, continuation: Continuation<Any?>): Any? = call(continuation) { repository.getProvider(id) }

    fun activateProvider(id: Long, continuation: Continuation<Any?>): Any? = call(continuation) { repository.activateProvider(id) }
}

/** The same provider calls, as SyncProviderJob and DeleteProviderJob make them. */
suspend fun ProviderCalls.getProvider(id: Long): Provider? = repository.getProvider(id)

suspend fun ProviderCalls.deleteProvider(id: Long): Result<Unit> = repository.deleteProvider(id)

class LiveSourceCalls(val repository: CombinedM3uRepository) {
    fun setActiveSource(source: ActiveLiveSource, continuation: Continuation<Any?>): Any? = call(continuation) { repository.setActiveSource(source) }
}

class RefreshCalls(val viewModel: SyncViewModel) {
    fun refreshGuide(continuation: Continuation<Any?>): Any? = call(continuation) { viewModel.refreshGuide() }

    fun refresh(force: Boolean, continuation: Continuation<Any?>): Any? = call(continuation) { viewModel.refresh(force) }

    fun syncTvInput(continuation: Continuation<Any?>): Any? = call(continuation) { viewModel.syncTvInput() }
}

/**
 * Syncs chosen parts of a provider's catalogue (FilterContentTypesJob, ProviderSyncJob; the
 * MainViewModel holds it as epgRepository). [onMessage] shows the outcome.
 */
class ContentTypeSyncer(
    val application: android.app.Application,
    val syncManager: CatalogSource,
    val tvInputChannelSyncManager: TvInputChannelSyncManager,
    val uiState: MutableStateFlow<EpgState>,
    val onMessage: (String) -> Unit,
) {
    val context: android.content.Context get() = application

    /** Where scheduled syncs run; the MainViewModel's scope. */
    var scope: CoroutineScope? = null

    val syncScheduler: ContentTypeSyncer get() = this

    /** Syncs [types] of provider [providerId] now, in the order given. */
    suspend fun syncContentTypes(providerId: Long, types: List<CategoryStore>) {
        uiState.update { it.copy(isSyncing = true, syncStatus = "Syncing ${types.joinToString { type -> type.name.lowercase() }}…") }
        val failures = ArrayList<String>()
        for (type in types) {
            val step = when (type) {
                CategoryStore.TV -> SyncStep.LIVE
                CategoryStore.MOVIES, CategoryStore.VOD -> SyncStep.MOVIES
                CategoryStore.SERIES -> SyncStep.SERIES
                CategoryStore.EPG -> SyncStep.EPG
                CategoryStore.ALL -> SyncStep.ALL
            }
            try {
                syncManager.syncProvider(providerId, CatalogSyncMode.FORCE, step)
            } catch (e: CancellationException) {
                uiState.update { it.copy(isSyncing = false, syncStatus = null) }
                throw e
            } catch (e: Exception) {
                failures += "${type.name.lowercase()}: ${syncManager.sanitizeThrowableMessage(e)}"
            }
        }
        if (CategoryStore.TV in types) runCatching { tvInputChannelSyncManager.sync() }
        uiState.update { it.copy(isSyncing = false, syncStatus = null) }
        onMessage(if (failures.isEmpty()) "Sync complete" else "Sync finished with errors: ${failures.joinToString()}")
    }

    /** Runs [types] of provider [providerId] in the background, without waiting for them. */
    fun schedulePeriodicSync(providerId: Long, types: List<CategoryStore>) {
        val target = scope ?: return
        target.launch { syncContentTypes(providerId, types) }
    }

    /** Asks for a sync of provider [providerId]: REBUILD_INDEX rebuilds its Xtream content index. */
    fun requestSync(scope: SyncScope, providerId: Long, mode: SyncMode) {
        if (mode != SyncMode.REBUILD_INDEX) {
            scope.coroutineScope.launch { syncContentTypes(providerId, listOf(CategoryStore.ALL)) }
            return
        }
        WorkManager.getInstance(application).enqueue(OneTimeWorkRequestBuilder<XtreamIndexWorker>().build())
        onMessage("Rebuilding the content index")
    }
}

/**
 * A provider row's action, by its place in the row's menu (ProviderActionLambda2's item action):
 * 0 makes it live TV's source, 1 syncs it in full, 2 quickly, 3 rebuilds its content index.
 */
@Suppress("UNUSED_PARAMETER")
class ProviderActionJob(
    private val viewModel: MainViewModel,
    private val providerId: Long,
    private val action: Int,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (action) {
            0 -> viewModel.activateProvider(providerId)
            1 -> viewModel.syncProvider(providerId, SyncMode.FULL)
            2 -> viewModel.syncProvider(providerId, SyncMode.QUICK)
            else -> viewModel.syncContentType(providerId, CategoryStore.VOD)
        }
    }
}
