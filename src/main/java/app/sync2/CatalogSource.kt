/*
 * Fills the database with one provider's catalogue and guide, and tracks each provider's sync
 * progress. syncProvider loads the provider row, decrypts its password and hands it to runSyncJob
 * with syncProviderCatalog as the work. runForcedSync, runExpeditedSync and runBackgroundSync go
 * through runExclusive, which holds the provider's mutex, marks it in jobTracker and the states
 * map, and records SUCCESS, PARTIAL or ERROR. syncProviderCatalog branches by provider type and
 * ends in finishSync, which writes timestamps and counts. Movie batch runs share the storedMovies
 * and failedMovieCategories maps: beginBatch opens them, fetchBatch and storeBatch fill them, and
 * completeBatch closes them.
 */
package app.sync2

import android.content.Context
import android.util.Log
import androidx.room.RoomDatabase
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.data.dao.CatalogSyncDao
import app.data.dao.CategoryDao
import app.data.dao.ChannelDao
import app.data.dao.ChannelDaoImpl
import app.data.dao.EpisodeProgressMerger
import app.data.dao.MovieCategoryHydrationDao
import app.data.dao.MovieDao
import app.data.dao.ProviderSyncDao
import app.data.dao.ReminderRepository
import app.data.dao.SeriesCategoryRepository
import app.data.dao.SeriesDao
import app.data.dao.VirtualGroupRepository
import app.data.dao.XtreamContentIndexDao
import app.data.dao.XtreamIndexJobDao
import app.domain.repository.SyncCategory
import repository.SyncMetadataRepository
import app.mapper.toDomain
import app.mapper.toEntity
import app.sync.ProviderResultCollector
import com.evvonia.data.local.entity.CategoryEntity
import com.evvonia.data.local.entity.ProgramEntity
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.data.local.entity.XtreamIndexJobEntity
import com.evvonia.data.remote.stalker.OkHttpStalkerApi
import com.evvonia.data.remote.stalker.StalkerClient
import com.evvonia.data.remote.stalker.StalkerMarker
import com.evvonia.data.remote.stalker.StalkerPortalException
import com.evvonia.data.remote.xtream.MessageSanitizer
import com.evvonia.data.remote.xtream.XtreamApiException
import com.evvonia.data.remote.xtream.XtreamApiService
import com.evvonia.data.remote.xtream.XtreamHttpException
import com.evvonia.data.remote.xtream.XtreamMapper
import com.evvonia.data.security.CredentialCrypto
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.data.sync.StalkerIndexWorker
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.ProviderXtreamLiveSyncMode
import com.evvonia.domain.model.Result
import repository.CategoryRepository
import com.evvonia.domain.model.SyncMetadata
import com.evvonia.domain.model.SyncState
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import parser.M3uParser
import app.library.flow.PreferencesRepository
import database.TransactionRunner
import repository.EpgRepository
import repository.EpgSourceRepository

/**
 * The catalogue sync engine (DI binding 22; the first commit also calls it SyncManager): it fills
 * the database with a provider's categories, channels, movies, series, episodes and guide, one
 * sync per provider at a time, and keeps each provider's sync state, status and metadata.
 *
 * Entry: [syncProvider] (ProviderSyncWorker), which runs [runSyncJob] with
 * [syncProviderCatalog]; the Xtream index rebuild (RebuildXtreamIndex) and the Stalker indexing
 * pass (StalkerCatalogSyncJob) call back into the members below.
 */
class CatalogSource(
    val context: Context,
    val providerDao: ProviderSyncDao,
    val channelDao: ChannelDao,
    val movieDao: MovieDao,
    val seriesDao: SeriesDao,
    val programDao: VirtualGroupRepository,
    val categoryDao: CategoryDao,
    val movieCategoryHydrationDao: MovieCategoryHydrationDao,
    val seriesCategoryHydrationDao: SeriesCategoryRepository,
    val catalogSyncDao: CatalogSyncDao,
    val tmdbIdentityDao: ReminderRepository,
    val xtreamContentIndexDao: XtreamContentIndexDao,
    val xtreamIndexJobDao: XtreamIndexJobDao,
    val episodeDao: EpisodeProgressMerger,
    val stalkerApi: StalkerMarker,
    val codec: Json,
    val m3uParser: M3uParser,
    val epgRepository: EpgRepository,
    val epgSourceRepository: EpgSourceRepository,
    val httpClient: OkHttpClient,
    val credentialCrypto: CredentialCrypto,
    val metadataRepository: SyncMetadataRepository,
    val transactionRunner: TransactionRunner,
    val preferencesRepository: PreferencesRepository,
    val syncDependencies: SyncDependencies,
) {
    /**
     * The Room database is reached through the generated channel DAO. Construction fails with a
     * ClassCastException if channelDao is any other ChannelDao.
     */
    val database: RoomDatabase = (channelDao as ChannelDaoImpl).database
    /**
     * One SyncCatalogStore over that database backs categoryCollector and repository, so their
     * writes and the direct store calls below all go to the same tables.
     */
    val store = SyncCatalogStore(database)
    internal val categoryCollector = CategoryCollector(store)
    /**
     * Its activeJobs set feeds isSyncing and runWhenIdle; runExclusive adds and removes provider
     * ids.
     */
    val jobTracker = SyncJobTracker()
    val errorFormatter = SyncErrorFormatter()
    /**
     * The same instance as errorFormatter under a second name, so both give identical texts.
     */
    val errorMapper: SyncErrorFormatter get() = errorFormatter
    val repository = ProgramSink(store)
    /**
     * The Xtream API client is built on first use from the shared httpClient and codec.
     */
    val xtreamApi: XtreamApiService by lazy { XtreamApiService(httpClient, codec) }
    /**
     * Both are constructed with this while the properties declared below are still uninitialised,
     * so their constructors must not read states, syncStates or the batch maps.
     */
    val xtreamCatalogSync: XtreamCatalogSync? = XtreamCatalogSync(this)
    val indexStore: XtreamIndexStore? = XtreamIndexStore(this)

    /**
     * Keyed by provider id. Writers go through update, whose compare-and-set loop keeps concurrent
     * setSyncState calls for different providers from losing each other's entries.
     */
    private val states = MutableStateFlow<Map<Long, SyncState>>(emptyMap())

    /** Each provider's sync state (absent = idle). */
    val syncStates: StateFlow<Map<Long, SyncState>> = states.asStateFlow()
    /**
     * Emits true while at least one provider id sits in activeJobs.
     */
    val isSyncing: Flow<Boolean> = jobTracker.activeJobs.map { it.isNotEmpty() }
    /**
     * runExclusive uses tryEmit, which never suspends. One buffer slot lets a completion wait for
     * a slow collector; further completions while that slot is full are dropped.
     */
    val syncCompleted = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Movie stream ids stored by the running batch fetch of each provider, and its failed categories. */
    private val storedMovies = ConcurrentHashMap<Long, MutableSet<Long>>()
    /**
     * Holds the ids of categories whose fetch failed, parsed as Long, per provider. completeBatch
     * keeps their movies.
     */
    private val failedMovieCategories = ConcurrentHashMap<Long, MutableSet<Long>>()

    /**
     * Adding a pair to the map replaces any earlier state of that provider.
     */
    fun setSyncState(providerId: Long, state: SyncState) {
        states.update { it + (providerId to state) }
    }

    /**
     * A provider with no entry reads as Idle.
     */
    fun syncState(providerId: Long): SyncState = states.value[providerId] ?: SyncState.Idle

    /** Stores [status] (SUCCESS, PARTIAL, ERROR) as the provider's last sync status. */
    suspend fun updateSyncStatus(providerId: Long, status: String) {
        // Starts from an empty SyncMetadata when none is stored, so only lastSyncStatus changes
        // and the other fields keep their stored values.
        val metadata = metadataRepository.loadSyncMetadata(providerId) ?: SyncMetadata(providerId)
        metadataRepository.saveSyncMetadata(metadata.copy(lastSyncStatus = status))
    }

    fun sanitizeThrowableMessage(throwable: Throwable): String = errorFormatter.describe(throwable)

    /**
     * For example "Movies: full catalog request failed, loaded category by category (...)", with
     * the describe text in the brackets.
     */
    fun fullCatalogFallbackWarning(section: String, throwable: Throwable): String =
        "$section: full catalog request failed, loaded category by category (${errorFormatter.describe(throwable)})"

    /**
     * For example, a timeout in category Action of Movies gives: Movies category "Action" failed:
     * The provider server did not answer in time.
     */
    fun categoryFailureWarning(section: String, category: String, throwable: Throwable): String =
        "$section category \"$category\" failed: ${errorFormatter.describe(throwable)}"

    /** Runs [action] unless a provider sync is running; returns whether it ran. */
    suspend fun runWhenIdle(action: suspend () -> Unit): Boolean {
        // Reads the tracker's current set once. A non-empty set means some runExclusive is between
        // adding its id and the removal in its finally block.
        if (jobTracker.activeJobs.value.isNotEmpty()) return false
        action()
        return true
    }

    // ---- entry points ----

    /**
     * Syncs provider [providerId] the way [mode] asks; [step] limits a forced sync to one part.
     * A missing provider is an error result; a failed sync throws after recording its state.
     */
    suspend fun syncProvider(providerId: Long, mode: SyncMode, step: SyncStep = SyncStep.ALL): SyncOutcome {
        // A provider id with no row throws SyncIllegalStateException before any state or lock is
        // touched.
        val entity = providerDao.findProviderById(providerId)
            ?: throw SyncIllegalStateException("Provider $providerId not found")
        // The stored password goes through decryptIfNeeded, and the copy, not the stored row,
        // becomes the domain Provider that every later request uses.
        val provider = entity.copy(password = credentialCrypto.decryptIfNeeded(entity.password)).toDomain()
        // runSyncJob receives the mode, this instance and the provider; syncProviderCatalog with
        // the same step is the work it runs.
        return runSyncJob(mode, this, provider, step) { syncProviderCatalog(provider, step) }
    }

    suspend fun runForcedSync(provider: Provider, step: SyncStep, block: suspend () -> SyncOutcome): SyncOutcome =
        runExclusive(provider, block)

    suspend fun runExpeditedSync(provider: Provider, block: suspend () -> SyncOutcome): SyncOutcome =
        runExclusive(provider, block)

    /** A background sync leaves a provider alone that synced within [BACKGROUND_REFRESH_MILLIS]. */
    suspend fun runBackgroundSync(provider: Provider, block: suspend () -> SyncOutcome): SyncOutcome {
        // A provider deleted in the meantime gives an empty outcome without taking the lock.
        val stored = providerDao.findProviderById(provider.id) ?: return SyncOutcome()
        // With the six-hour window, a provider synced two hours ago (7,200,000 < 21,600,000 ms) is
        // skipped, while one stamped 0 always runs.
        if (System.currentTimeMillis() - stored.lastSyncedAt < BACKGROUND_REFRESH_MILLIS) return SyncOutcome()
        return runExclusive(provider, block)
    }

    /** Marks the provider stale, so the sync at the next launch (the stale check) takes it. */
    suspend fun runNextLaunchSync(provider: Provider, block: suspend () -> SyncOutcome) {
        // A lastSyncedAt of 0 makes the provider look never synced, so the six-hour check in
        // runBackgroundSync lets it through as well.
        providerDao.updateSyncState(provider.id, 0L)
    }

    /** Runs [block] while holding the provider's lock; a failure is turned into a [Result.Error]. */
    suspend fun <T> runForProvider(provider: Provider, block: suspend () -> Result<T>): Result<T> =
        try {
            // Cancellation is rethrown so the calling coroutine still stops. Any other Exception
            // becomes a Result.Error carrying the describe text and the exception.
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.error(errorFormatter.describe(e), e)
        }

    private suspend fun runExclusive(provider: Provider, block: suspend () -> SyncOutcome): SyncOutcome {
        // One lock per provider id: syncs of different providers can run together, while a second
        // sync of the same provider waits here for the first.
        val lock = syncDependencies.lockFor(provider.id)
        return lock.mutex.withLock {
            // Records when the current holder took the lock.
            lock.timestamp = System.currentTimeMillis()
            // The id is added before the work and removed in the finally block, so isSyncing and
            // runWhenIdle see it only while block runs.
            jobTracker.activeJobs.update { it + provider.id }
            setSyncState(provider.id, SyncState.Syncing("Syncing ${provider.name}..."))
            try {
                val outcome = block()
                val warnings = outcome.warnings.map { it.toString() }
                // The outcome's partial flag decides both the stored status and the published
                // state, so they always agree.
                updateSyncStatus(provider.id, if (outcome.partial) "PARTIAL" else "SUCCESS")
                setSyncState(
                    provider.id,
                    if (outcome.partial) SyncState.Partial("Sync finished with warnings", warnings) else SyncState.Success(),
                )
                // Only successful and partial syncs signal completion; cancelled and failed ones
                // do not.
                syncCompleted.tryEmit(Unit)
                outcome
            } catch (e: CancellationException) {
                // A cancelled sync goes back to Idle without writing a status, so the stored
                // lastSyncStatus stays as before.
                setSyncState(provider.id, SyncState.Idle)
                throw e
            } catch (e: Exception) {
                // For example "Sync failed: Cannot reach the provider server" for a refused
                // connection.
                val message = errorFormatter.userMessage("Sync failed", e)
                Log.e(TAG, "Sync of provider ${provider.id} failed: ${errorFormatter.describe(e)}")
                updateSyncStatus(provider.id, "ERROR")
                setSyncState(provider.id, SyncState.Error(message, e))
                // Rethrown after the error is recorded, so the caller still sees the failure.
                throw e
            } finally {
                // Runs on success, cancellation and failure alike, so a provider never stays
                // marked as syncing.
                jobTracker.activeJobs.update { it - provider.id }
            }
        }
    }

    /** The whole catalogue of one provider, by its type; returns warnings of the parts that failed. */
    suspend fun syncProviderCatalog(provider: Provider, step: SyncStep = SyncStep.ALL): SyncOutcome {
        // Every part that fails softly adds a line here; any line makes the outcome partial.
        val warnings = ArrayList<String>()
        // Taken before any network work; finishSync stores it as the sync time of each part that
        // ran.
        val startedAt = System.currentTimeMillis()
        var epgCount = 0
        when (provider.type) {
            ProviderType.XTREAM_CODES -> {
                val sync = xtreamCatalogSync ?: throw SyncIllegalStateException("Xtream catalog sync unavailable")
                // Authentication comes first. If it throws, no part runs and the exception leaves
                // the method, so finishSync is skipped and runExclusive records ERROR.
                sync.authenticate(provider)
                // Each enabled part returns its own warnings, which are appended in the order
                // live, movies, series.
                if (step == SyncStep.ALL || step == SyncStep.LIVE) warnings += sync.syncLiveCatalog(provider, provider.id, SyncWaveMode.REPLACE)
                if (step == SyncStep.ALL || step == SyncStep.MOVIES) warnings += sync.syncVodCatalog(provider, provider.id, SyncWaveMode.REPLACE)
                if (step == SyncStep.ALL || step == SyncStep.SERIES) warnings += sync.syncSeriesCatalog(provider, provider.id, SyncWaveMode.REPLACE)
                if (step == SyncStep.ALL || step == SyncStep.EPG) {
                    // Without an EPG URL the guide is read from the server's xmltv.php. Trailing
                    // slashes are trimmed so the path is not doubled, and the username and
                    // password go in as query parameters.
                    val url = provider.epgUrl.ifBlank {
                        provider.serverUrl.trimEnd('/') + "/xmltv.php?username=" + provider.username + "&password=" + provider.password
                    }
                    // A guide failure only adds a warning and leaves epgCount at 0.
                    epgCount = guardEpg(warnings) { importXmltv(provider, url) }
                }
            }
            ProviderType.STALKER_PORTAL -> {
                // A guide-only step indexes no content type; ALL indexes live, movies and series
                // in that order.
                val types = when (step) {
                    SyncStep.LIVE -> listOf(ContentType.LIVE)
                    SyncStep.MOVIES -> listOf(ContentType.MOVIE)
                    SyncStep.SERIES -> listOf(ContentType.SERIES)
                    SyncStep.EPG -> emptyList()
                    SyncStep.ALL -> listOf(ContentType.LIVE, ContentType.MOVIE, ContentType.SERIES)
                }
                for (type in types) {
                    // Each content type runs its own StalkerCatalogSyncJob, with the configured
                    // number of parallel category fetches.
                    val result = StalkerCatalogSyncJob(provider.id, this, true, type, syncDependencies.parallelCategoryFetches) {}.run()
                    if (result is Result.Error) {
                        // Live TV is the part a portal provider is for: without it the sync failed.
                        if (type == ContentType.LIVE) throw result.exception ?: IOException(result.message)
                        // Movie and series failures only add warnings; the loop goes on with the
                        // next type.
                        warnings += result.message
                    }
                }
                if (step == SyncStep.ALL || step == SyncStep.EPG) {
                    // The portal guide is fetched with a client built for this provider, channel
                    // by channel.
                    epgCount = guardEpg(warnings) { importStalkerGuide(provider, buildStalkerClient(provider)) }
                }
            }
            ProviderType.M3U -> {
                // The playlist is read on the IO dispatcher and parsed for every step, because the
                // EPG step may need the guide URL it holds.
                val playlist = withContext(Dispatchers.IO) {
                    // A playlist picked on the device is read from its local copy (file://).
                    if (provider.m3uUrl.startsWith("file://")) {
                        // use closes the file stream after parsing, even when parsing throws.
                        return@withContext java.io.File(java.net.URI(provider.m3uUrl)).inputStream().use { m3uParser.parse(it) }
                    }
                    // Custom headers and the user agent of the provider are added to the request
                    // (see headersOf).
                    val request = Request.Builder().url(provider.m3uUrl).apply { headersOf(provider).forEach { (k, v) -> header(k, v) } }.build()
                    httpClient.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("Playlist download failed: HTTP ${response.code}")
                        m3uParser.parse(response.body.byteStream())
                    }
                }
                // Channels are replaced only for ALL or LIVE; a guide-only step leaves them
                // untouched.
                if (step == SyncStep.ALL || step == SyncStep.LIVE) importM3uChannels(provider, playlist)
                // The provider's own EPG URL wins, then the playlist's. If both are blank no guide
                // is imported and epgCount stays 0.
                val url = provider.epgUrl.ifBlank { playlist.epgUrl.orEmpty() }
                if ((step == SyncStep.ALL || step == SyncStep.EPG) && url.isNotBlank()) {
                    epgCount = guardEpg(warnings) { importXmltv(provider, url) }
                }
            }
        }
        if (step == SyncStep.ALL || step == SyncStep.EPG) {
            // The XMLTV sources the user assigned to the provider are read again with its guide.
            val sources = epgSourceRepository.refresh(provider.id)
            if (sources is Result.Error) warnings += "Guide sources: ${sources.message}"
        }
        // Reached only when no exception escaped, so a failed sync never updates these timestamps.
        finishSync(provider, startedAt, warnings, epgCount, step)
        // partial is true exactly when at least one warning was collected.
        return SyncOutcome(partial = warnings.isNotEmpty(), warnings = warnings)
    }

    /**
     * Wraps one guide import: cancellation passes through, and any other Exception becomes a
     * warning with a result of 0.
     */
    private suspend fun guardEpg(warnings: MutableList<String>, block: suspend () -> Int): Int =
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            warnings += "Guide import failed: ${errorFormatter.describe(e)}"
            0
        }

    private suspend fun finishSync(provider: Provider, startedAt: Long, warnings: List<String>, epgCount: Int, step: SyncStep) {
        val now = System.currentTimeMillis()
        // Each flag is true for ALL and for its own step, and decides which timestamps change.
        val live = step == SyncStep.ALL || step == SyncStep.LIVE
        val movies = step == SyncStep.ALL || step == SyncStep.MOVIES
        val series = step == SyncStep.ALL || step == SyncStep.SERIES
        val epg = step == SyncStep.ALL || step == SyncStep.EPG
        // The store's counts are read in the order live, movies, series, guide.
        val counts = store.counts(provider.id)
        val metadata = metadataRepository.loadSyncMetadata(provider.id) ?: SyncMetadata(provider.id)
        // lastLiveSuccess is stamped whenever live ran; movie and series success only when no
        // warning arose, even a guide one; guide success only when programmes were added. Example:
        // ALL with one guide warning updates lastLiveSuccess but keeps the old movie and series
        // success times.
        metadataRepository.saveSyncMetadata(
            metadata.copy(
                lastLiveSync = if (live) startedAt else metadata.lastLiveSync,
                lastLiveSuccess = if (live) now else metadata.lastLiveSuccess,
                lastMovieSync = if (movies) startedAt else metadata.lastMovieSync,
                lastMovieAttempt = if (movies) startedAt else metadata.lastMovieAttempt,
                lastMovieSuccess = if (movies && warnings.isEmpty()) now else metadata.lastMovieSuccess,
                lastSeriesSync = if (series) startedAt else metadata.lastSeriesSync,
                lastSeriesSuccess = if (series && warnings.isEmpty()) now else metadata.lastSeriesSuccess,
                lastEpgSync = if (epg) startedAt else metadata.lastEpgSync,
                lastEpgSuccess = if (epg && epgCount > 0) now else metadata.lastEpgSuccess,
                liveCount = counts[0],
                movieCount = counts[1],
                seriesCount = counts[2],
                epgCount = counts[3],
                movieWarningsCount = warnings.size,
            ),
        )
        // Only a full sync stamps the provider row, so a single-part sync does not push back the
        // background sync window.
        if (step == SyncStep.ALL) providerDao.updateSyncState(provider.id, now)
    }

    // ---- M3U ----

    private suspend fun importM3uChannels(provider: Provider, playlist: parser.M3uPlaylist) {
        // Collects the categories met while the channels are staged.
        val state = SyncState2(ContentType.LIVE, provider.id)
        // withIndex runs before the VOD filter, so numbering follows playlist position. The third
        // entry has number 3 even when an earlier VOD entry was dropped, unless tvg-chno sets one.
        val channels = playlist.entries.withIndex()
            .filter { !provider.m3uVodClassificationEnabled || !it.value.isVod }
            .map { (index, entry) ->
                val group = entry.groupTitle?.trim()?.takeIf { it.isNotEmpty() }
                // The channel id comes from its URL, so the same stream keeps its id across syncs.
                // The category id comes from the trimmed, lowercased group title, so "News" and
                // "news " share one category.
                entry.toChannel(provider.id, stableId(entry.url)).copy(
                    number = entry.tvgChno ?: (index + 1),
                    categoryId = group?.let { stableId(it.lowercase()) },
                    categoryName = group,
                )
            }
        stageAndCommitChannels(provider.id, state, channels)
    }

    /** Stages [channels] in batches through CategoryCollector, then makes them the channel list. */
    internal suspend fun stageAndCommitChannels(providerId: Long, state: SyncState2, channels: List<Channel>): Int {
        // seen is shared by every batch, so CategoryCollector also sees the ids of earlier
        // batches.
        val seen = HashSet<Long>()
        // Each batch returns the next row id, which the following batch continues from.
        var session: Long? = null
        // At most 500 channels go through CategoryCollector per call.
        channels.chunked(STAGE_BATCH).forEach { batch ->
            session = categoryCollector.collectCategories(providerId, batch, seen, state, session).nextRowId
        }
        // With no channels no batch runs, so the store's next id stands in as the session to
        // commit.
        val count = store.finishSync(providerId, session ?: store.nextId())
        // The categories gathered during staging are written after the channel list is committed.
        store.upsertCategories(providerId, ContentType.LIVE, state.categories.values)
        // The count comes from the store's commit.
        return count
    }

    // ---- guide ----

    /** Imports an XMLTV guide into the provider's programmes, matched to its channels' EPG ids. */
    suspend fun importXmltv(provider: Provider, url: String): Int {
        // Fetched through the EPG repository for this provider and URL.
        val programs = epgRepository.getEpg(provider.id, url)
        // Only channels with a non-blank, trimmed EPG id can receive programmes. Duplicate ids
        // collapse into one key.
        val channelMap = store.channels(provider.id).mapNotNull { it.epgChannelId?.trim()?.takeIf(String::isNotEmpty) }
            .associateWith { it }
        val batch = ArrayList<ProgramEntity>()
        val mapped = LinkedHashSet<String>()
        val added = Ref.IntRef()
        val touched = LinkedHashSet<String>()
        // ProgramBatchCollector matches each programme against channelMap, fills batch and updates
        // the counters shared below.
        programs.asFlow().collect(ProgramBatchCollector(channelMap, mapped, batch, provider, this, added, touched))
        // Writes whatever the collector left in batch; an empty batch returns at once.
        flushProgramBatch(batch, this, added, touched, provider)
        return added.element
    }

    /** A portal's short EPG, channel by channel (ChannelEpgSyncJob collects each channel's answer). */
    suspend fun importStalkerGuide(provider: Provider, client: StalkerClient): Int {
        val added = Ref.IntRef()
        val touched = LinkedHashSet<String>()
        // Channels are asked one after another, so the request count equals the channel count.
        for (channel in store.channels(provider.id)) {
            // A channel without an EPG id is keyed by its stream id.
            val key = channel.epgChannelId?.trim()?.takeIf(String::isNotEmpty) ?: channel.streamId.toString()
            val request = StalkerGuideRequest(key, channel.name, LinkedHashSet(listOf(channel.streamId.toString())))
            val batch = ArrayList<ProgramEntity>()
            // The number of entries asked for per channel comes from SyncDependencies.
            val programs = client.fetchShortEpg(channel.streamId, syncDependencies.stalkerShortEpgSize)
            // The list is wrapped in a flow so portal programmes take the same collector path as
            // XMLTV ones.
            flow { programs.forEach { emit(it) } }
                .collect(ChannelEpgSyncJob(request, HashSet(), batch, provider, Ref.IntRef(), this, added, touched))
            // Flushed after every channel, so each channel's programmes are written before the
            // next request.
            flushProgramBatch(batch, this, added, touched, provider)
        }
        return added.element
    }

    // ---- Xtream movie batches (ProviderResultCollector, four categories at a time) ----

    internal fun xtreamMapper(provider: Provider, allowedOutputFormats: List<String>): XtreamMapper =
        XtreamMapper(provider.id, xtreamApi, provider.serverUrl, provider.username, provider.password, allowedOutputFormats, true, false, null)

    /** Starts a movie batch run of [providerId]. */
    internal fun beginBatch(providerId: Long) {
        // Concurrent sets, because several categories are fetched and stored at the same time.
        storedMovies[providerId] = ConcurrentHashMap.newKeySet()
        failedMovieCategories[providerId] = ConcurrentHashMap.newKeySet()
    }

    /** One category's movies (at most [limit]), named after the category; a failure is a Result.Error. */
    suspend fun fetchBatch(providerId: Long, categoryId: String, categoryName: String, limit: Int, mapper: XtreamMapper): Result<List<Movie>> =
        try {
            // Each category keeps at most limit movies, and every movie gets the category's name.
            Result.success(mapper.getMovies(categoryId).take(limit).map { it.copy(categoryName = categoryName) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only numeric category ids are recorded; a failed category with another id does not
            // protect its movies in completeBatch.
            categoryId.toLongOrNull()?.let { failedMovieCategories[providerId]?.add(it) }
            Result.error(categoryFailureWarning("Movies", categoryName, e), e)
        }

    /** Stores the movies of a batch run. */
    suspend fun storeBatch(providerId: Long, stubs: List<*>) {
        // Duplicate stream ids keep their first occurrence.
        val movies = stubs.filterIsInstance<Movie>().distinctBy { it.streamId }
        store.upsertMovies(providerId, movies.map { it.toEntity() })
        // getOrPut lets storing work even when no batch run was begun.
        storedMovies.getOrPut(providerId) { ConcurrentHashMap.newKeySet() }.addAll(movies.map { it.streamId })
    }

    /** Ends a batch run: movies no longer listed go, except those of categories that failed to load. */
    suspend fun completeBatch(providerId: Long) {
        // Removing the entries ends the run; a provider without a run gives an empty set.
        val keep = HashSet(storedMovies.remove(providerId).orEmpty())
        val failed = failedMovieCategories.remove(providerId).orEmpty()
        // Example: stored {1, 2}, failed {7}, and the store holds movie 3 in category 7 and movie
        // 4 in category 8: keep becomes {1, 2, 3} and only movie 4 is deleted.
        if (failed.isNotEmpty()) store.movies(providerId).filter { it.categoryId in failed }.mapTo(keep) { it.streamId }
        store.deleteMoviesExcept(providerId, keep)
    }

    internal suspend fun runMovieBatches(providerId: Long, categories: List<SyncCategory>, mapper: XtreamMapper): List<String> {
        beginBatch(providerId)
        val results = coroutineScope {
            // Every category is capped at the provider movie limit, and the mapper travels as a
            // successful result.
            ProviderResultCollector(categories, this@CatalogSource, providerId, SyncCatalogStore.MAX_MOVIES_PER_PROVIDER, Result.Success(mapper))
                .invoke(this)
        }
        // ProviderResultCollector stores nothing when no category returned a movie.
        storedMovies.remove(providerId)
        // Removing an absent key does nothing, so these removals are harmless when the run was
        // already closed.
        failedMovieCategories.remove(providerId)
        // Only the messages of failed categories come back as warnings.
        return results.values.filterIsInstance<Result.Error>().map { it.message }
    }

    // ---- Stalker ----

    fun buildStalkerClient(provider: Provider): StalkerClient = StalkerClient(stalkerApi as OkHttpStalkerApi, provider)

    /**
     * Which content type a Stalker indexing pass takes: [type] when forced or when its last pass
     * is older than [STALKER_REINDEX_MILLIS]; otherwise none, with the seconds until it is due.
     */
    suspend fun stalkerCatalogDecision(provider: Provider, client: StalkerClient, type: ContentType, force: Boolean, now: Long): StalkerCatalogDecision {
        // A forced pass always takes the type, whatever its job row says.
        if (force) return StalkerCatalogDecision(type, "forced")
        // The job row is keyed by provider and the type's name.
        val job = xtreamIndexJobDao.getCursor(provider.id, type.name)
        // A missing row counts as updated at 0, so its due time lies long past.
        val dueAt = (job?.updatedAt ?: 0L) + STALKER_REINDEX_MILLIS
        // Only a COMPLETE row inside the window is skipped; partial or failed rows are always due.
        if (job?.state == STATE_COMPLETE && dueAt > now) {
            // Rounds up to whole seconds: 1,500 ms left gives (1500 + 999) / 1000 = 2, and 1,000
            // ms gives 1.
            return StalkerCatalogDecision(null, (dueAt - now + 999L) / 1000L, "${type.name} indexed recently")
        }
        // The reason text names a type never indexed, or the state of the row that is due.
        return StalkerCatalogDecision(type, if (job == null) "never indexed" else "due (${job.state})")
    }

    /**
     * Indexes one content type of a portal: its categories, then every category page by page
     * ([concurrency] categories at a time, each page retried), then the items into the database.
     * [block] runs after each category.
     */
    suspend fun syncStalkerCatalog(provider: Provider, client: StalkerClient, type: ContentType, concurrency: Int, block: suspend () -> Unit) {
        // Names are compared trimmed and lowercased, so " All Movies " is dropped as a catch-all.
        val categories = client.fetchCategories(0, type)
            .filter { it.name.trim().lowercase() !in CATCH_ALL_CATEGORY_NAMES }
        val entities = categories.map { categoryEntity(provider.id, type, it) }
        var completed = 0
        val failures = ArrayList<String>()
        val pages = coroutineScope {
            // At most concurrency categories are fetched at once; zero or a negative value is
            // raised to 1.
            val limiter = Dispatchers.IO.limitedParallelism(concurrency.coerceAtLeast(1))
            entities.map { category ->
                async(limiter) {
                    // A failed category yields null items and a warning without cancelling its
                    // siblings; failures is locked because the async bodies run on several
                    // threads.
                    val items = try {
                        fetchStalkerCategory(provider, client, type, category)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        synchronized(failures) { failures += categoryFailureWarning(type.name, category.name, e) }
                        null
                    }
                    // Runs after every category, whether it loaded or failed.
                    block()
                    category to items
                }
            }.awaitAll()
        }
        // When every category failed, the first warning is thrown and nothing is written, not even
        // a job row. An empty category list does not throw.
        if (failures.size == entities.size && entities.isNotEmpty()) {
            throw IOException(failures.first())
        }
        // Categories whose fetch failed; their stored items are kept below.
        val failedIds = pages.filter { it.second == null }.map { it.first.categoryId }.toSet()
        val names = entities.associate { it.categoryId to it.name }
        var rows = 0
        when (type) {
            ContentType.LIVE -> {
                val state = SyncState2(ContentType.LIVE, provider.id)
                entities.forEach { state.categories[it.categoryId] = it }
                // Entries that give no channel are dropped, and each channel gets its category's
                // name from the portal list.
                val channels = pages.flatMap { (_, items) -> items.orEmpty() }.mapNotNull { entry ->
                    entry.toChannel(provider.id)?.let { it.copy(categoryName = it.categoryId?.let(names::get)) }
                }
                rows = stageAndCommitChannels(provider.id, state, channels)
            }
            ContentType.MOVIE -> {
                // Categories are written before the movies that point at them.
                store.upsertCategories(provider.id, type, entities)
                val movies = pages.flatMap { (category, items) ->
                    items.orEmpty().mapNotNull { it.toMovie(provider.id)?.copy(categoryId = category.categoryId, categoryName = category.name) }
                }.distinctBy { it.streamId }
                rows = store.upsertMovies(provider.id, movies.map { it.toEntity() })
                val keep = movies.map { it.streamId }.toHashSet()
                // Movies of failed categories stay, so a category that did not load does not lose
                // its stored items.
                store.movies(provider.id).filter { it.categoryId in failedIds }.mapTo(keep) { it.streamId }
                store.deleteMoviesExcept(provider.id, keep)
            }
            ContentType.SERIES, ContentType.SERIES_EPISODE -> {
                // Episode-type passes are stored as series categories too.
                store.upsertCategories(provider.id, ContentType.SERIES, entities)
                val series = pages.flatMap { (category, items) ->
                    items.orEmpty().mapNotNull { it.toSeries(provider.id)?.copy(categoryId = category.categoryId, categoryName = category.name) }
                }.distinctBy { it.id }
                // Returns the local row id of each stored series, keyed by its portal id.
                val ids = store.upsertSeries(provider.id, series.map { it.toEntity() })
                val keep = series.map { it.id }.toHashSet()
                store.series(provider.id).filter { it.categoryId in failedIds }.mapTo(keep) { it.seriesId }
                store.deleteSeriesExcept(provider.id, keep)
                // Episodes are fetched series by series after the series rows exist, and only for
                // series that got a local id.
                series.forEach { item -> ids[item.id]?.let { localId -> importStalkerEpisodes(provider, client, item.id, localId) } }
                rows = series.size
            }
        }
        completed = entities.size - failedIds.size
        // COMPLETE only without failures. The time written here is what stalkerCatalogDecision
        // measures the reindex window from.
        xtreamIndexJobDao.upsert(
            XtreamIndexJobEntity(provider.id, type.name, if (failures.isEmpty()) STATE_COMPLETE else STATE_PARTIAL, completed, entities.size, rows, System.currentTimeMillis()),
        )
        // Partial failures throw after everything is written, so the caller sees the failure while
        // the loaded data stays.
        if (failures.isNotEmpty()) throw IOException(failures.joinToString("; "))
    }

    /** Every page of one category, each page tried up to [SyncDependencies.stalkerPageAttempts] times. */
    private suspend fun fetchStalkerCategory(
        provider: Provider,
        client: StalkerClient,
        type: ContentType,
        category: CategoryEntity,
    ): List<com.evvonia.data.remote.stalker.StalkerEntry> {
        val items = ArrayList<com.evvonia.data.remote.stalker.StalkerEntry>()
        // Portal pages count from 1.
        var page = 1
        // The totals of the previous page go into the next page's request.
        var hydration: HydrationData? = null
        while (true) {
            var result: StalkerCategoryFetchResult? = null
            // Stops at the first attempt that is not an error. stalkerPageAttempts must be at
            // least 1, since with none result stays null and the !! below throws.
            for (attempt in 1..syncDependencies.stalkerPageAttempts) {
                result = StalkerPageFetchJob(StalkerCategoryFetchAttempt(category, hydration, page), this, provider, client, type)()
                if (result.result !is Result.Error) break
            }
            // A success may wrap another Result: a nested success is unwrapped and a nested error
            // thrown. A plain error throws, and any other result or a null page ends the loop.
            val fetched = when (val outcome = result!!.result) {
                is Result.Success<*> -> (outcome.data as? Result<*>)?.let { (it as? Result.Success<*>)?.data ?: throw failure(it) } ?: outcome.data
                is Result.Error -> throw outcome.exception ?: IOException(outcome.message)
                else -> null
            } as com.evvonia.data.remote.stalker.StalkerPage? ?: break
            items += fetched.entries
            hydration = HydrationData(fetched.totalItems, fetched.pageSize, fetched.pageCount)
            // Ends on an empty page or at the last page: with pageCount 3, pages 1, 2 and 3 are
            // read.
            if (fetched.entries.isEmpty() || page >= fetched.pageCount) break
            page++
        }
        return items
    }

    /**
     * Turns a nested failed Result into its exception, or an IOException with its message.
     */
    private fun failure(result: Result<*>): Throwable =
        (result as? Result.Error)?.let { it.exception ?: IOException(it.message) } ?: IOException("No page")

    private suspend fun importStalkerEpisodes(provider: Provider, client: StalkerClient, seriesId: Long, localSeriesId: Long) {
        // Only the first page of seasons is read.
        val seasons = client.fetchSeasons(seriesId.toString(), 1).entries
        val episodes = ArrayList<com.evvonia.data.local.entity.EpisodeEntity>()
        for (season in seasons) {
            // The season number is the text after the last colon of its id; seasons without a
            // number are skipped.
            val seasonNumber = season.id?.substringAfterLast(':')?.toIntOrNull() ?: continue
            val listed = client.fetchEpisodes(season.id ?: continue, seasonNumber, 1).entries
            listed.forEach { entry ->
                val number = entry.int("series_number") ?: return@forEach
                episodes += com.evvonia.data.local.entity.EpisodeEntity(
                    episodeId = seasonNumber * EPISODE_KEY_SEASON + number.toLong(),
                    seriesId = localSeriesId,
                    providerId = provider.id,
                    seasonNumber = seasonNumber,
                    episodeNumber = number,
                    title = entry.name ?: "Episode $number",
                    streamUrl = entry.cmd ?: return@forEach,
                    coverUrl = entry.string("screenshot_uri"),
                )
            }
        }
        // The episodes are merged per series rather than inserted, through mergeEpisodeProgress.
        episodeDao.mergeEpisodeProgress(provider.id, localSeriesId, episodes)
    }

    /** Stamps the portal's provider row as synced. */
    suspend fun finishProvider(provider: Provider, client: StalkerClient) {
        providerDao.updateSyncState(provider.id, System.currentTimeMillis())
    }

    /** Drops the portal's categories that hold nothing any more. */
    suspend fun sweepStalkerProvider(provider: Provider) {
        store.deleteEmptyCategories(provider.id)
    }

    /** Runs the Stalker indexing pass again in [delaySeconds] (StalkerIndexWorker). */
    /** Locks (protects) or frees a category of [profileId] and its items (Live TV's category options). */
    suspend fun setCategoryLocked(profileId: Long, categoryId: Long, type: ContentType, locked: Boolean): Result<Unit> =
        try {
            // A new CategoryRepository is built for each call from the shared DAOs and transaction
            // runner.
            CategoryRepository(categoryDao, channelDao, movieDao, seriesDao, transactionRunner)
                .setCategoryProtected(profileId, categoryId, type, locked)
            Result.success(Unit)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.error(errorFormatter.describe(e), e)
        }

    fun scheduleRetry(providerId: Long, delaySeconds: Long, force: Boolean) {
        // The worker gets the provider id and the force flag as input data.
        val request = OneTimeWorkRequest.Builder(StalkerIndexWorker::class.java)
            .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
            .setInputData(Data.Builder().putLong(ProviderSyncWorker.KEY_PROVIDER_ID, providerId).putBoolean(StalkerIndexWorker.KEY_FORCE, force).build())
            .build()
        // Unique work per provider with REPLACE, so a new retry replaces one still waiting and at
        // most one is queued.
        WorkManager.getInstance(context).enqueueUniqueWork(StalkerIndexWorker.uniqueName(providerId), ExistingWorkPolicy.REPLACE, request)
    }

    /** FAILED_PERMANENT for failures a retry cannot mend (login refused, bad answers), else FAILED_RETRYABLE. */
    fun describeFailure(throwable: Throwable): String = when {
        // The checks run in order: any Xtream API error, then a portal login refusal, then any
        // IllegalStateException; everything else, such as network errors, may be retried.
        throwable is XtreamApiException -> "FAILED_PERMANENT"
        throwable is StalkerPortalException && throwable.authorizationFailed -> "FAILED_PERMANENT"
        throwable is IllegalStateException -> "FAILED_PERMANENT"
        else -> "FAILED_RETRYABLE"
    }

    /** Records a content type's indexing outcome in its job row (state = [reason]). */
    suspend fun recordSyncStatus(
        providerId: Long,
        type: String,
        reason: String,
        startedAt: Long,
        lastFailureAt: Long,
        errorMessage: String,
    ) {
        // The previous row's category and row counts are kept; only the state and time change.
        val job = xtreamIndexJobDao.getCursor(providerId, type)
        // The reason becomes the state, so unless it is COMPLETE stalkerCatalogDecision treats the
        // type as due.
        xtreamIndexJobDao.upsert(
            XtreamIndexJobEntity(providerId, type, reason, job?.completedCategories ?: 0, job?.totalCategories ?: 0, job?.indexedRows ?: 0, lastFailureAt),
        )
        // The elapsed time is lastFailureAt minus startedAt, in milliseconds.
        Log.w(TAG, "Indexing $type of provider $providerId failed ($reason) after ${lastFailureAt - startedAt} ms: $errorMessage")
    }

    /**
     * The category counts as adult when the portal says so or when its name looks adult.
     */
    internal fun categoryEntity(providerId: Long, type: ContentType, category: Category): CategoryEntity =
        CategoryEntity(
            categoryId = category.id,
            name = category.name,
            parentId = 0L,
            type = type,
            providerId = providerId,
            isAdult = category.isAdult || app.filters.ChannelNameCheck.looksAdult(category.name),
        )

    private fun headersOf(provider: Provider): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        // Each line reads "Name: value". A line without a colon gives an empty name and is
        // skipped, and a later line with the same name overwrites the earlier one.
        provider.httpHeaders.lines().forEach { line ->
            val name = line.substringBefore(':', "").trim()
            // The value is everything after the first colon, so "X: a:b" gives "a:b".
            if (name.isNotEmpty()) headers[name] = line.substringAfter(':').trim()
        }
        // A non-blank user agent setting overrides any User-Agent line.
        provider.httpUserAgent.takeIf { it.isNotBlank() }?.let { headers["User-Agent"] = it }
        return headers
    }

    /** A positive id that stays the same for the same text (M3U entries and groups have none). */
    private fun stableId(text: String): Long {
        // Each UTF-16 character code is xored in and the result multiplied, wrapping on overflow.
        var hash = -0x340d631b7bdddcdbL
        text.forEach { hash = (hash xor it.code.toLong()) * 0x100000001b3L }
        // The unsigned shift leaves a non-negative 53-bit value, and coerceAtLeast keeps 0 out, so
        // the id is never 0 or negative.
        return (hash ushr 11).coerceAtLeast(1L)
    }

    /** Which providers are syncing now. */
    class SyncJobTracker {
        /**
         * Updated with update, so adds and removals from concurrent syncs are not lost.
         */
        val activeJobs = MutableStateFlow<Set<Long>>(emptySet())
    }

    /** The program writes a guide import makes: each channel's programmes are replaced once per import. */
    class ProgramSink(private val store: SyncCatalogStore) {
        /**
         * Clears the channel's stored programmes before the new ones are inserted.
         */
        suspend fun upsertChannelGroup(providerId: Long, channelId: String) = store.clearPrograms(providerId, channelId)

        suspend fun replacePrograms(programs: List<ProgramEntity>) = store.insertPrograms(programs)
    }

    companion object {
        private const val TAG = "SyncManager"
        /**
         * Six hours: 21,600,000 ms.
         */
        const val BACKGROUND_REFRESH_MILLIS = 6 * 60 * 60 * 1000L
        const val STALKER_REINDEX_MILLIS = 6 * 60 * 60 * 1000L
        const val STATE_COMPLETE = "COMPLETE"
        const val STATE_PARTIAL = "PARTIAL"
        /**
         * Channels are staged 500 at a time.
         */
        private const val STAGE_BATCH = 500
        /**
         * The season number is multiplied by this to build an episode key.
         */
        private const val EPISODE_KEY_SEASON = 10_000L

        /** Category names of Stalker portals that stand for "everything" and are not real categories. */
        val CATCH_ALL_CATEGORY_NAMES = setOf(
            "*", "all", "all movies", "all vod", "all videos", "all series", "all tv series", "all shows", "all categories",
        )

        /**
         * Writes a programme batch of a guide import (ChannelIdCollector) and empties it; the
         * collectors call it every 500 programmes and the import once at the end.
         */
        @JvmStatic
        suspend fun flushProgramBatch(
            batch: ArrayList<ProgramEntity>,
            syncManager: CatalogSource,
            addedCount: Ref.IntRef,
            touchedIds: LinkedHashSet<String>,
            provider: Provider,
        ) {
            // An empty batch writes nothing.
            if (batch.isEmpty()) return
            val programs = batch.toList()
            // The batch is copied and then cleared, so the collector can refill it while the copy
            // is written.
            batch.clear()
            ChannelIdCollector(programs, syncManager, addedCount, touchedIds, provider)()
        }
    }
}

/** User-facing texts for sync failures (also used as errorMapper). */
class SyncErrorFormatter {
    fun userMessage(prefix: String, throwable: Throwable): String = "$prefix: ${describe(throwable)}"

    fun describe(throwable: Throwable): String {
        // Walks the cause chain from the throwable itself and stops at a cause that points back to
        // the same throwable.
        val root = generateSequence(throwable) { it.cause?.takeIf { cause -> cause !== it } }.toList()
        return when {
            // Checked in order: connection or host failure anywhere in the chain, then a timeout
            // anywhere, then an HTTP status on the outer throwable, then its sanitised message or,
            // failing that, its class name. An IOException wrapping UnknownHostException gives
            // "Cannot reach the provider server".
            root.any { it is ConnectException || it is UnknownHostException } -> "Cannot reach the provider server"
            root.any { it is SocketTimeoutException } -> "The provider server did not answer in time"
            throwable is XtreamHttpException && throwable.statusCode != null -> "The provider server answered HTTP ${throwable.statusCode}"
            else -> MessageSanitizer.sanitize(throwable.message ?: throwable.javaClass.simpleName)
        }
    }
}
