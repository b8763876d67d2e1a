/*
 * Manages saved providers. It reads them with decrypted passwords, picks the active one, saves,
 * renames and deletes them, checks their servers, fetches short EPGs and runs catalogue syncs.
 * Every read flow derives from one providers flow over the DAO's rows; activeProvider and the id
 * flow narrow it to the first active provider. Activation, saving and deletion pair a DAO write
 * with a change to the active live source in PreferencesRepository, so live TV follows the active
 * provider. Network checks and EPG fetches build an XtreamMapper or StalkerClient per call from
 * the provider's fields. Syncs go through CatalogSource, either directly or through a
 * ProviderSyncWorker whose WorkManager state is polled.
 */
package repository

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.network.RequestOptions
import com.evvonia.data.sync.ProviderSyncWorker
import com.evvonia.domain.model.SyncState
import java.io.File
import java.io.IOException
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.Request
import app.data.dao.CategoryDao
import app.data.dao.ChannelDao
import app.data.dao.ProgramReminderDao
import app.data.dao.ProviderSyncDao
import app.data.dao.RecordingRunDao
import app.data.dao.VirtualGroupRepository
import app.data.dao.execute
import app.data.dao.queryList
import app.library.flow.PreferencesRepository
import app.mapper.toDomain
import app.sync2.CatalogSource
import app.sync2.SyncMode
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.data.remote.stalker.OkHttpStalkerApi
import com.evvonia.data.remote.stalker.StalkerClient
import com.evvonia.data.remote.stalker.StalkerMarker
import com.evvonia.data.remote.xtream.XtreamApiService
import com.evvonia.data.remote.xtream.XtreamMapper
import com.evvonia.data.security.CredentialCrypto
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.Result
import database.TransactionRunner
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import recording.StorageLocator
import reminder.ReminderNotifier

/**
 * The provider repository (DI binding 35; the first commit's fragments also call it
 * ApiRepository). Providers are read with their passwords decrypted; at most one is active.
 */
class ProviderRepositoryImpl(
    val providerDao: ProviderSyncDao,
    val categoryDao: CategoryDao,
    val channelDao: ChannelDao,
    val programDao: VirtualGroupRepository,
    val recordingRunDao: RecordingRunDao,
    val programReminderDao: ProgramReminderDao,
    val stalkerApi: StalkerMarker,
    val xtreamApiService: XtreamApiService,
    val credentialCrypto: CredentialCrypto,
    val preferencesRepository: PreferencesRepository,
    val catalogSource: CatalogSource,
    val metadataRepository: SyncMetadataRepository,
    val transactionRunner: TransactionRunner,
    val storageLocator: StorageLocator,
    val reminderNotifier: ReminderNotifier,
) : ProviderRepository {
    private val database get() = databaseOf(providerDao)

    override val context: Context get() = preferencesRepository.context

    /**
     * Each emission of the DAO's rows is decrypted again, and every provider flow below is derived
     * from this one.
     */
    private val providers: Flow<List<Provider>> =
        providerDao.observeAll().map { rows -> rows.map { it.toProvider() } }

    /**
     * Takes the first active row. distinctUntilChanged drops emissions whose chosen provider
     * equals the last one, so edits to other providers do not re-emit.
     */
    override val activeProvider: Flow<Provider?> =
        providers.map { list -> list.firstOrNull { it.isActive } }.distinctUntilChanged()

    override fun observeActiveProvider(): Flow<Provider?> = activeProvider

    /**
     * Emits only when the active id itself changes, not when other fields of the active provider
     * do.
     */
    override fun observeActiveProviderId(): Flow<Long?> = activeProvider.map { it?.id }.distinctUntilChanged()

    override fun observeProviders(): Flow<List<Provider>> = providers

    /** The saved providers as they change (the settings screen folds them into its settings). */
    fun channelUpdater(): Flow<List<Provider>> = providers

    /**
     * Unlike activeProvider, this keeps every active row rather than the first.
     */
    override fun getActiveProviders(): Flow<List<Provider>> = providers.map { list -> list.filter { it.isActive } }

    override suspend fun getProvider(id: Long): Provider? = providerDao.findProviderById(id)?.toProvider()

    override suspend fun getShortEpg(
        providerId: Long,
        requests: List<EpgKey>,
        concurrency: Int,
    ): Map<EpgKey, Result<List<Program>>> {
        // No requests means no lookup and an empty map.
        if (requests.isEmpty()) return emptyMap()
        // A missing provider fails every requested key with the same error.
        val provider = getProvider(providerId) ?: return requests.associateWith { Result.error("Provider $providerId not found") }
        // Picks one fetch function per provider type; the client is built once and shared by all
        // keys.
        val fetch: suspend (EpgKey) -> List<Program> = when (provider.type) {
            ProviderType.XTREAM_CODES -> {
                val mapper = XtreamMapper(
                    provider.id, xtreamApiService, provider.serverUrl, provider.username, provider.password,
                    emptyList(), true, false, null,
                )
                // Asks for SHORT_EPG_LIMIT programmes per channel, by stream id and XMLTV id.
                val xtream: suspend (EpgKey) -> List<Program> = { key -> mapper.getShortEpg(key.streamId, key.epgChannelId, SHORT_EPG_LIMIT) }
                xtream
            }
            ProviderType.STALKER_PORTAL -> {
                val client = StalkerClient(stalkerApi as OkHttpStalkerApi, provider)
                // A null or whitespace-only XMLTV id keeps the portal's channel ids on the
                // programmes; otherwise they are relabelled with the trimmed XMLTV id.
                val stalker: suspend (EpgKey) -> List<Program> = { key ->
                    // The portal keys its listings by its channel id; the guide looks them up by the XMLTV id when there is one.
                    val channelKey = key.epgChannelId?.trim()?.takeIf { it.isNotEmpty() }
                    client.fetchShortEpg(key.streamId, SHORT_EPG_LIMIT).map { program ->
                        if (channelKey == null) program else program.copy(channelId = channelKey)
                    }
                }
                stalker
            }
            // Playlist providers fail every key without making any request.
            ProviderType.M3U -> return requests.associateWith { Result.error("A playlist provider has no short EPG") }
        }
        // Concurrency below 1 is raised to 1. For example, 10 keys with concurrency 6 run six
        // requests while the other four wait for permits.
        val permits = Semaphore(concurrency.coerceAtLeast(1))
        return coroutineScope {
            // Duplicate keys are fetched once and appear once in the result map.
            requests.distinct().map { key ->
                async {
                    permits.withPermit {
                        // Each key's failure is caught inside its own coroutine, so one failing
                        // channel neither cancels the others nor fails the whole call.
                        key to try {
                            Result.success(fetch(key))
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown so the whole batch stops with the caller.
                            throw e
                        } catch (e: Exception) {
                            Result.error(catalogSource.sanitizeThrowableMessage(e), e)
                        }
                    }
                }
            }.awaitAll().toMap()
        }
    }

    /**
     * force selects FORCE; otherwise BACKGROUND, the mode refreshProvider also uses.
     */
    override suspend fun syncProvider(providerId: Long, force: Boolean): Result<Unit> =
        runSync(providerId, if (force) SyncMode.FORCE else SyncMode.BACKGROUND)

    override suspend fun refreshProvider(providerId: Long): Result<Unit> = runSync(providerId, SyncMode.BACKGROUND)

    /**
     * Any failure becomes an error with the sanitized message, while cancellation is rethrown.
     */
    private suspend fun runSync(providerId: Long, mode: SyncMode): Result<Unit> =
        try {
            catalogSource.syncProvider(providerId, mode)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.error(catalogSource.sanitizeThrowableMessage(e), e)
        }

    override suspend fun activateProvider(providerId: Long): Result<Unit> {
        // Works on the stored entity, so its password is written back still encrypted.
        val stored = providerDao.findProviderById(providerId) ?: return Result.error("Provider $providerId not found")
        // Saving an active row deactivates the others in the same transaction (ProviderSyncDao.syncProvider).
        providerDao.syncProvider(stored.copy(isActive = true))
        // The live TV source is switched only after the row is saved, and points at the same
        // provider.
        preferencesRepository.setActiveLiveSource(ActiveLiveSource.ProviderSource(providerId))
        return Result.success(Unit)
    }

    override suspend fun deleteProvider(providerId: Long): Result<Unit> {
        val stored = providerDao.findProviderById(providerId) ?: return Result.error("Provider $providerId not found")
        // Reminder ids are read in the same transaction as the deletes, because the
        // program_reminders rows are gone afterwards and their notifications could no longer be
        // found.
        val reminderIds = transactionRunner.run {
            val reminders = database.read { connection ->
                connection.queryList("SELECT id FROM program_reminders WHERE provider_id = ?", providerId) { s -> { s.getLong(0) } }
            }
            database.write { connection ->
                PROVIDER_TABLES.forEach { table -> connection.execute("DELETE FROM $table WHERE provider_id = ?", providerId) }
                // tmdb_identity is keyed by canonical_provider_id instead.
                connection.execute("DELETE FROM tmdb_identity WHERE canonical_provider_id = ?", providerId)
            }
            // The provider row itself is purged last.
            providerDao.purgeProvider(providerId)
            reminders
        }
        // Notifications are cancelled only after the transaction has returned.
        reminderIds.forEach(reminderNotifier::cancel)
        // Another provider takes over as active, so live TV keeps a source.
        if (stored.isActive) {
            // Activates the first row getAllProviders returns, which also points live TV at it;
            // with no provider left, the live source is cleared.
            providerDao.getAllProviders().firstOrNull()?.let { activateProvider(it.id) }
                ?: preferencesRepository.setActiveLiveSource(null)
        } else if (preferencesRepository.activeLiveSource.first() == ActiveLiveSource.ProviderSource(providerId)) {
            // An inactive provider still chosen as live source is cleared, so live TV does not
            // point at a deleted provider.
            preferencesRepository.setActiveLiveSource(null)
        }
        return Result.success(Unit)
    }

    override suspend fun updateMergedProviderDisplayName(providerId: Long, name: String): Result<Unit> {
        // Surrounding spaces are dropped, and a name that is empty after trimming is refused.
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return Result.error("Name cannot be empty")
        // A combined M3U source is the "merged provider" (PlaylistRenameJob renames it).
        val renamed = database.write { connection -> connection.execute("UPDATE combined_m3u_profiles SET name = ? WHERE id = ?", trimmed, providerId) }
        // execute returns the changed row count; 0 means no combined source has that id.
        return if (renamed > 0) Result.success(Unit) else Result.error("Combined source $providerId not found")
    }

    override suspend fun checkProvider(provider: Provider) {
        when (provider.type) {
            // A blank user agent is passed as null, and the headers come from the provider's
            // header lines.
            ProviderType.XTREAM_CODES -> XtreamMapper(
                provider.id, xtreamApiService, provider.serverUrl, provider.username, provider.password,
                emptyList(), true, false, null,
            ).authenticate(RequestOptions(userAgent = provider.httpUserAgent.ifBlank { null }, headers = headersOf(provider)))
            ProviderType.STALKER_PORTAL -> StalkerClient(stalkerApi as OkHttpStalkerApi, provider).authenticate(provider.stalkerAuthMode)
            // The playlist probe is blocking I/O, so it runs on Dispatchers.IO.
            ProviderType.M3U -> withContext(Dispatchers.IO) { checkPlaylist(provider) }
        }
    }

    /** The playlist's first bytes must hold an M3U header or entry. */
    private fun checkPlaylist(provider: Provider) {
        val url = provider.m3uUrl.trim()
        val head = if (url.startsWith("file://")) {
            // readNBytes stops at the end of the stream, so a playlist shorter than the probe is
            // read whole.
            File(URI(url)).inputStream().use { it.readNBytes(PLAYLIST_PROBE_BYTES) }
        } else {
            val request = Request.Builder().url(url).apply { headersOf(provider).forEach { (name, value) -> header(name, value) } }.build()
            // A non-success status throws before the body is read.
            catalogSource.httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Playlist download failed: HTTP ${response.code}")
                response.body.byteStream().readNBytes(PLAYLIST_PROBE_BYTES)
            }
        }
        val text = String(head, Charsets.UTF_8)
        // Either marker anywhere in the first PLAYLIST_PROBE_BYTES passes; a character cut at the
        // end of the probe is decoded as it stands.
        if (!text.contains("#EXTM3U") && !text.contains("#EXTINF")) throw IOException("The address did not return an M3U playlist")
    }

    /**
     * Takes one header per line in "Name: value" form. Lines without a colon or with an empty name
     * are dropped. The value is everything after the first colon, so "X-Token: a:b" gives "a:b". A
     * repeated name keeps its last value.
     */
    private fun headersOf(provider: Provider): Map<String, String> =
        provider.httpHeaders.lines().mapNotNull { line ->
            val name = line.substringBefore(':', "").trim()
            if (name.isEmpty()) null else name to line.substringAfter(':').trim()
        }.toMap()

    override suspend fun saveProvider(provider: Provider): Provider {
        // Only an id above 0 is looked up; an id that finds no row is handled like a new provider.
        val stored = if (provider.id > 0L) providerDao.findProviderById(provider.id) else null
        // createdAt is set only for a new entry; an edit keeps the stored row's.
        val base = stored ?: ProviderEntity(name = provider.name, type = provider.type, createdAt = System.currentTimeMillis())
        // Every form field overwrites the base, and the password is stored encrypted. A
        // maxConnections of 0 or less and a null expiry keep the base values, and the saved row is
        // always active.
        val entity = base.copy(
            name = provider.name,
            type = provider.type,
            serverUrl = provider.serverUrl,
            username = provider.username,
            password = credentialCrypto.encryptIfNeeded(provider.password),
            m3uUrl = provider.m3uUrl,
            epgUrl = provider.epgUrl,
            httpUserAgent = provider.httpUserAgent,
            httpHeaders = provider.httpHeaders,
            stalkerMacAddress = provider.stalkerMacAddress,
            stalkerDeviceProfile = provider.stalkerDeviceProfile,
            stalkerDeviceTimezone = provider.stalkerDeviceTimezone,
            stalkerDeviceLocale = provider.stalkerDeviceLocale,
            stalkerSerialNumber = provider.stalkerSerialNumber,
            stalkerDeviceId = provider.stalkerDeviceId,
            stalkerDeviceId2 = provider.stalkerDeviceId2,
            stalkerSignature = provider.stalkerSignature,
            stalkerAuthMode = provider.stalkerAuthMode,
            epgSyncMode = provider.epgSyncMode,
            xtreamLiveSyncMode = provider.xtreamLiveSyncMode,
            m3uVodClassificationEnabled = provider.m3uVodClassificationEnabled,
            maxConnections = if (provider.maxConnections > 0) provider.maxConnections else base.maxConnections,
            expirationDate = provider.expirationDate ?: base.expirationDate,
            isActive = true,
        )
        // A new entry gets its id from upsertProvider. An edit goes through syncProvider, which
        // deactivates the other providers.
        val id = if (stored == null) {
            providerDao.upsertProvider(entity)
        } else {
            providerDao.syncProvider(entity)
            entity.id
        }
        // Live TV switches to the saved provider, new or edited.
        preferencesRepository.setActiveLiveSource(ActiveLiveSource.ProviderSource(id))
        // Read back so the caller gets the stored form with the password decrypted; a row that
        // cannot be found throws IllegalStateException.
        return getProvider(id) ?: throw IllegalStateException("Provider $id was not stored")
    }

    override suspend fun runProviderSync(providerId: Long?, onProgress: (String) -> Unit): Result<Unit> {
        val workManager = WorkManager.getInstance(catalogSource.context)
        // Without providerId no input data is set, and the work runs under the launch-check name.
        val request = OneTimeWorkRequest.Builder(ProviderSyncWorker::class.java)
            .apply { if (providerId != null) setInputData(Data.Builder().putLong(ProviderSyncWorker.KEY_PROVIDER_ID, providerId).build()) }
            .build()
        val name = if (providerId != null) ProviderSyncWorker.uniqueName(providerId) else ProviderSyncWorker.LAUNCH_CHECK_WORK_NAME
        // REPLACE cancels any pending or running work of the same unique name and starts this
        // request.
        workManager.enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request)
        var reported: String? = null
        // Polls every SYNC_POLL_MILLIS until the work ends or retries; there is no timeout.
        while (true) {
            // The blocking future get runs on Dispatchers.IO, and no WorkInfo for the request id
            // counts as cancelled.
            val info = withContext(Dispatchers.IO) { workManager.getWorkInfoById(request.id).get() }
                ?: return Result.error("The sync was cancelled")
            // Progress lines come from CatalogSource's sync state, and only when a provider id is
            // given.
            val state = providerId?.let { catalogSource.syncState(it) }
            val line = (state as? SyncState.Syncing)?.message
            // Only a changed line is passed on, so each status line is reported once while it
            // stays current.
            if (line != null && line != reported) {
                reported = line
                onProgress(line)
            }
            when {
                info.state == WorkInfo.State.SUCCEEDED -> return Result.success(Unit)
                // isFinished here means FAILED or CANCELLED, since SUCCEEDED returned above.
                // ENQUEUED after a run means the worker asked to retry, and that is also reported
                // as failure rather than waited on.
                info.state.isFinished || (info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0) -> {
                    // Uses the message of an Error sync state when there is one, else a generic
                    // one.
                    val message = (state as? SyncState.Error)?.message ?: "The sync did not finish"
                    return Result.error(message, (state as? SyncState.Error)?.throwable)
                }
            }
            delay(SYNC_POLL_MILLIS)
        }
    }

    /**
     * Decrypts a copy of the row before mapping, so every provider handed out carries its plain
     * password.
     */
    private fun ProviderEntity.toProvider(): Provider =
        copy(password = credentialCrypto.decryptIfNeeded(password)).toDomain()

    companion object {
        // The number of programmes requested per channel in a short EPG.
        private const val SHORT_EPG_LIMIT = 4
        // How many bytes (64 KiB) of a playlist are read when looking for its M3U markers.
        private const val PLAYLIST_PROBE_BYTES = 65_536
        // The pause between WorkManager state checks in runProviderSync.
        private const val SYNC_POLL_MILLIS = 200L

        /** The tables whose rows belong to one provider (column provider_id). */
        val PROVIDER_TABLES = listOf(
            "categories", "category_import_stage", "channels", "movies", "series", "episodes", "programs",
            "channel_epg_mappings", "provider_epg_sources", "favorites", "virtual_groups", "playback_history",
            "recording_schedules", "recording_runs", "program_reminders", "xtream_content_index", "xtream_index_jobs",
            "xtream_live_onboarding_state", "sync_metadata", "movie_category_hydration", "series_category_hydration",
            "combined_m3u_profile_members",
        )
    }
}
