package app.sync5

import android.app.Application
import app.catalog.CatalogLoader
import app.data.dao.ChannelDao
import app.data.dao.VirtualGroupRepository
import app.data.dao.queryList
import app.dashboard.ActiveStatuses
import app.delegate.DownloadHolder
import app.download.DownloadInfo
import app.library.flow.PreferencesRepository
import app.update.DownloadRepository
import com.evvonia.data.local.entity.XtreamIndexJobEntity
import com.evvonia.data.local.entity.XtreamLiveOnboardingStateEntity
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.CombinedM3uProfile
import com.evvonia.domain.model.CombinedM3uProfileMember
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.EpgSource
import com.evvonia.domain.model.RemoteShortcutPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repository.CategoryRepository
import repository.CombinedM3uRepository
import repository.MovieRepository
import repository.ProviderRepository
import repository.SeriesRepository
import repository.SyncMetadataRepository
import repository.databaseOf
import repository.observe

/*
 * The collectors that keep the settings screen's state (MainViewModel.state) current: each one
 * takes one source and writes it into one part of the state. The first commit's collectors
 * (ProviderStateCombiner, IndexJobsLoader, EpgSourcesObserver, the *Job collectors) hand their
 * values to the FlowCollectors here by a kind number; the MainViewModel also starts the jobs below
 * that are not in the first commit.
 */

@Suppress("UNCHECKED_CAST")
private fun MutableStateFlow<*>.asState() = this as MutableStateFlow<EpgState>

/** Kind 0: the folded settings (ProviderStateCombiner); 1: the Xtream index jobs (IndexJobsLoader). */
class ConverterHost(private val viewModel: MainViewModel, private val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val settings = value as Settings
                viewModel.state.update {
                    it.copy(settings = settings, providers = settings.providers, preferredProviderId = settings.activeProviderId)
                }
            }
            else -> {
                val jobs = value as List<XtreamIndexJobEntity>
                val running = jobs.count { it.state.uppercase() in ActiveStatuses.ACTIVE_STATUSES }
                viewModel.state.update { it.copy(indexJobCount = running) }
            }
        }
    }
}

/**
 * One value into the state by [fieldId]: 1 the combined M3U sources, 2 the active combined
 * source's members, 8 the EPG sources, 9 the hidden channels, 15 the update download.
 */
class ObservingCollector(private val target: MutableStateFlow<*>, private val fieldId: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        target.asState().update {
            when (fieldId) {
                1 -> it.copy(combinedSources = value as List<CombinedM3uProfile>)
                2 -> it.copy(activeCombinedMembers = value as List<CombinedM3uProfileMember>)
                8 -> it.copy(sourceList = value as List<EpgSource>)
                9 -> it.copy(hiddenChannelIds = value as Set<Long>)
                else -> it.copy(activeDownload = withProgress(it.activeDownload, (value as DownloadInfo).let { info ->
                    app.download.DownloadProgress(info.state, info.version)
                }))
            }
        }
    }
}

/** Kind 12: the custom category names; 13: the hidden channels (PendingClearJob, QueueClearJob). */
class UiStateCollector(private val state: MutableStateFlow<EpgState>, private val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        state.update { if (kind == 12) it.copy(categoryNames = value as List<String>) else it.copy(hiddenChannelIds = value as Set<Long>) }
    }
}

/** Kind 14: the colour keys' choices (StateUpdateJob). */
@Suppress("UNUSED_PARAMETER")
class StateFlowCollector(private val state: MutableStateFlow<EpgState>, kind: Int) : FlowCollector<RemoteShortcutPreferences> {
    override suspend fun emit(value: RemoteShortcutPreferences) {
        state.update { it.copy(remoteShortcuts = value) }
    }
}

/** Kind 10: the Xtream live imports' progress, as the diagnostics show it (ObserveBackupState). */
@Suppress("UNUSED_PARAMETER")
class StateUpdateCollector(private val state: MutableStateFlow<EpgState>, kind: Int) : FlowCollector<List<XtreamLiveOnboardingStateEntity>> {
    override suspend fun emit(value: List<XtreamLiveOnboardingStateEntity>) {
        val models = value.map { row ->
            XtreamLiveOnboardingUiModel(
                row.stage, "", row.completedCategories, 0, "", row.totalCategories, "", false, 0, 0L, null, row.updatedAt,
            )
        }
        state.update { it.copy(xtreamLiveOnboarding = models) }
    }
}

/** Kind 7: the live categories of the active source with the custom ones (ChannelStateCollector). */
@Suppress("UNUSED_PARAMETER")
class EpgStateCollector(private val state: MutableStateFlow<EpgState>, kind: Int) : FlowCollector<List<com.evvonia.domain.model.Category>> {
    override suspend fun emit(value: List<com.evvonia.domain.model.Category>) {
        state.update { it.copy(liveCategories = value) }
    }
}

/** Loads each provider's EPG-source assignments, one replaceable job per provider (ProviderJobReplacer). */
class ConcurrentEPGLoader(private val viewModel: MainViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.providerRepository.observeProviders().collect { providers ->
            for (provider in providers) scope.launch(block = ProviderJobReplacer(viewModel, provider, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}

/**
 * Keeps the update the screen shows in step with the release the last check saved (the check may
 * have run in AppUpdateWorker), and the update controller's scope current.
 */
@Suppress("UNUSED_PARAMETER")
class SyncVodStateJob(
    private val preferences: PreferencesRepository,
    private val controller: DownloadHolder,
    private val scope: CoroutineScope,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        combine(preferences.latestVersion, preferences.latestVersionCode, preferences.latestDownloadUrl, preferences.updateChannel) { version, code, url, channel ->
            ActiveDownload(version = version, versionCode = code, downloadUrl = url, updateChannel = channel)
        }.collect { saved ->
            controller.state.update { state ->
                val current = state.activeDownload
                state.copy(
                    activeDownload = current.copy(
                        version = saved.version, versionCode = saved.versionCode,
                        downloadUrl = saved.downloadUrl, updateChannel = saved.updateChannel,
                    ),
                )
            }
        }
    }
}

/** The update download's progress (app.update.DownloadRepository) into the state, as AwaitLoadedJob collects it. */
class CollectInstallerState(private val installer: DownloadRepository, private val state: MutableStateFlow<EpgState>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AwaitLoadedJob(installer, state)()
    }
}

/** Which source live TV shows: a provider or a combined M3U source. */
class CollectM3uState(private val repository: CombinedM3uRepository, private val state: MutableStateFlow<EpgState>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.activeLiveSource.collect { source -> state.update { it.copy(activeLiveSource = source) } }
    }
}

/** When each provider was last synced (its sync metadata), refreshed as the providers change. */
@Suppress("UNUSED_PARAMETER")
class ProviderSyncJob2(
    private val providerRepository: ProviderRepository,
    private val syncMetadataRepository: SyncMetadataRepository,
    movieRepository: MovieRepository,
    seriesRepository: SeriesRepository,
    programDao: VirtualGroupRepository,
    application: Application,
    private val state: MutableStateFlow<EpgState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        providerRepository.observeProviders().collect { providers ->
            val times = providers.associate { provider ->
                val metadata = syncMetadataRepository.loadSyncMetadata(provider.id)
                provider.id to maxOf(provider.lastSyncedAt, metadata?.lastLiveSync ?: 0L)
            }
            state.update { it.copy(providerSyncTimes = times) }
        }
    }
}

/** Each provider's number of live channels (the provider rows show it). */
class ClearChannelsJob(
    private val providerRepository: ProviderRepository,
    private val channelDao: ChannelDao,
    private val state: MutableStateFlow<EpgState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        databaseOf(channelDao).observe("channels") { connection ->
            connection.queryList("SELECT provider_id, COUNT(*) FROM channels GROUP BY provider_id") { s -> { s.getLong(0) to s.getLong(1).toInt() } }
        }.collect { counts -> state.update { it.copy(providerCounts = counts.toMap()) } }
    }
}

/** Locks the provider selection while a sync runs, so the rows' actions stay on the provider being synced. */
class ObserveSetting(private val preferences: PreferencesRepository, private val state: MutableStateFlow<EpgState>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.map { it.isSyncing }.distinctUntilChanged().collect { syncing -> state.update { it.copy(isSelectionLocked = syncing) } }
    }
}

/** The active provider's category sort modes and hidden categories (the category settings). */
class ObserveCatalogJob(
    private val loader: CatalogLoader,
    private val preferences: PreferencesRepository,
    private val categoryRepository: CategoryRepository,
    private val state: MutableStateFlow<EpgState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loader.providerSource.collectLatest { provider ->
            if (provider == null) {
                state.update { it.copy(categoryManagement = null) }
                return@collectLatest
            }
            val types = listOf(ContentType.LIVE, ContentType.MOVIE, ContentType.SERIES)
            combine(types.map { type -> preferences.categorySort(provider.id, type).map { mode -> type to mode } }) { it.toMap() }
                .combine(preferences.hiddenCategories(provider.id, ContentType.LIVE)) { modes, hidden ->
                    CategoryManagementSnapshot(modes, (hidden as Set<*>).toList())
                }
                .collect { snapshot -> state.update { it.copy(categoryManagement = snapshot) } }
        }
    }
}

/** The updates section's error line: set while no release URL is configured. */
class ErrorMessageOrCustomMessageJob(private val preferences: PreferencesRepository, private val state: MutableStateFlow<EpgState>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        preferences.updateFeedUrl.distinctUntilChanged().collect { url ->
            state.update { it.copy(updateCheckError = if (url.isBlank()) "No update source is set" else null) }
        }
    }
}
