/*
 * Builds a JSON backup and restores one. On export, providers come from the provider DAO, while
 * favourites and history are read with SQL that swaps each local row id for the provider's own
 * content key. Settings come from the DataStore together with a type name for each key. On import,
 * readBackup checks the file, this class restores settings itself, and LibraryListBuilder runs the
 * rest through saveLibrary and savePlayback. Those two map backup provider ids to local ones and
 * content keys back to row ids. Entries whose content has no row yet go into the two pending
 * lists, which live only on this instance until a resolve call drains them.
 */
package app.recording

import android.content.Context
import android.net.Uri
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.data.dao.ContinueWatchingRepository
import app.data.dao.EpisodeProgressMerger
import app.data.dao.FavoriteDao
import app.data.dao.MovieDao
import app.data.dao.PlaybackRepository
import app.data.dao.ProviderSyncDao
import app.data.dao.RecordingScheduleDao
import app.data.dao.execute
import app.data.dao.queryFirst
import app.data.dao.queryList
import app.download.BackupImportPlan
import app.download.BackupSnapshot
import app.download.ConflictStrategy
import app.download.HistorySnapshot
import app.download.LibraryListBuilder
import app.download.RecordingManager
import app.download.findProvider
import app.library.ImportFailure
import app.library.ImportRequest
import app.library.ImportResult
import app.library.ImportSuccess
import app.library.flow.PreferencesRepository
import app.library.flow.dataStore
import app.mapper.toDomain
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.data.security.CredentialCrypto
import com.evvonia.domain.model.ActiveLiveSource
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.Result
import com.google.gson.Gson
import database.TransactionRunner
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import recording.RecordingSyncQueue
import repository.databaseOf
import repository.read
import repository.write

/**
 * The backup manager (singleton binding 60): writes a backup of the providers (passwords in
 * clear, as the user typed them), favourites, playback history and settings as one JSON file
 * ([BackupSnapshot]), reads one back, and imports the sections a [BackupImportPlan] chooses
 * (LibraryListBuilder runs the steps). Favourites and history name their content by the
 * provider's own id; what a provider's catalogue does not hold yet (a restored provider before its
 * first sync) waits in [pendingFavorites] and [pendingHistory] until [resolvePendingFavorites] and
 * [resolvePendingHistory].
 */
class BackupManager(
    val context: Context,
    val settings: PreferencesRepository,
    val credentialCrypto: CredentialCrypto,
    val providerDao: ProviderSyncDao,
    val watchHistoryDao: PlaybackRepository,
    val virtualGroupDao: ContinueWatchingRepository,
    val playbackProgressDao: EpisodeProgressMerger,
    val movieDao: MovieDao,
    val favoriteDao: FavoriteDao,
    val recordingRepository: RecordingManager,
    val recordingScheduleDao: RecordingScheduleDao,
    val transactionRunner: TransactionRunner,
    val gson: Gson,
) : RecordingSyncQueue {
    /**
     * Favourites, history and content lookups all go through this one database handle.
     */
    private val database get() = databaseOf(favoriteDao)

    /** Favourites of a backup whose content was not in the database at import time. */
    val pendingFavorites: MutableList<Pair<Favorite, ConflictStrategy>> = mutableListOf()

    /** History of a backup whose content was not in the database at import time, with the backup's providers. */
    val pendingHistory: MutableList<Triple<HistorySnapshot, List<Provider>, ConflictStrategy>> = mutableListOf()

    /** The backup as JSON. */
    suspend fun backupJson(): String = withContext(Dispatchers.IO) {
        // Each stored password passes through decryptIfNeeded before it goes into the snapshot.
        val providers = providerDao.getAll().map { it.toDomain().copy(password = credentialCrypto.decryptIfNeeded(it.password)) }
        // Only ungrouped favourites (group_id IS NULL) are exported, and any whose resolved
        // provider key is not positive are dropped.
        val favorites = database.read { connection ->
            connection.queryList(
                "SELECT provider_id, content_type, position, added_at, ${contentKey("f")} FROM favorites f WHERE group_id IS NULL",
            ) { s -> { Favorite(s.getLong(0), s.getLong(4), ContentType.valueOf(s.getText(1)), s.getLong(2).toInt(), addedAt = s.getLong(3)) } }
        }.filter { it.contentId > 0L }
        // Column positions in this SELECT must match the positional HistorySnapshot arguments
        // below, so adding or moving a column means changing both places.
        val history = database.read { connection ->
            connection.queryList(
                "SELECT provider_id, ${contentKey("f")}, content_type, title, poster_url, stream_url, resume_position_ms, total_duration_ms, " +
                    "last_watched_at, watch_count, watched_status, series_id, season_number, episode_number FROM playback_history f",
            ) { s ->
                {
                    // Nullable columns (poster, series, season, episode) are tested with isNull
                    // first, so they stay null instead of being read as numbers.
                    HistorySnapshot(
                        s.getLong(0), s.getLong(1), ContentType.valueOf(s.getText(2)), s.getText(3), if (s.isNull(4)) null else s.getText(4),
                        s.getText(5), s.getLong(6), s.getLong(7), s.getLong(8), s.getLong(9).toInt(), s.getText(10),
                        if (s.isNull(11)) null else s.getLong(11), if (s.isNull(12)) null else s.getLong(12).toInt(),
                        if (s.isNull(13)) null else s.getLong(13).toInt(),
                    )
                }
            }
        }.filter { it.contentId > 0L }
        // One snapshot of every stored preference; the same map feeds both the values and their
        // kinds.
        val prefs = context.dataStore.data.first().asMap()
        // A string set becomes its elements joined by newlines, and every other value becomes its
        // toString text; restoreSettings turns these back using the kinds map.
        val values = prefs.entries.associate { (key, value) -> key.name to if (value is Set<*>) value.joinToString("\n") else value.toString() }
        // The type name stored per key decides how the text is parsed back; any type not listed
        // here is recorded as "string".
        val kinds = prefs.entries.associate { (key, value) ->
            key.name to when (value) {
                is Boolean -> "boolean"; is Int -> "int"; is Long -> "long"; is Float -> "float"; is Set<*> -> "set"; else -> "string"
            }
        }
        // The id of the first provider marked active, or null when none is.
        val active = providers.firstOrNull { it.isActive }?.id
        // The active id is added to the settings as "lastActiveProviderId" but gets no kind entry,
        // so restoreSettings matches no branch for it and writes nothing.
        val snapshot = BackupSnapshot(
            1, System.currentTimeMillis(), providers, favorites, history,
            values + (active?.let { mapOf("lastActiveProviderId" to it.toString()) } ?: emptyMap()), kinds,
        )
        // Gson serialises the whole snapshot, providers included, into a single JSON string.
        gson.toJson(snapshot)
    }

    /** Writes the backup to [uri] (content://, file:// or a path). */
    suspend fun exportBackup(uri: String): Result<Unit> = try {
        // The JSON is built before any output is opened, so a failed query never leaves a partly
        // written file behind.
        val json = backupJson()
        withContext(Dispatchers.IO) {
            val parsed = Uri.parse(uri)
            // A string with no scheme, such as "/sdcard/b.json", is treated as a file path.
            // Otherwise the content resolver opens the URI in "wt" mode, which truncates any old
            // content first.
            if (parsed.scheme == null) File(uri).writeText(json) else {
                (context.contentResolver.openOutputStream(parsed, "wt") ?: throw IllegalStateException("Cannot write $uri")).use { it.write(json.toByteArray()) }
            }
        }
        // Any exception from building or writing the backup is caught below and returned as
        // Result.Error, not thrown.
        Result.Success(Unit)
    } catch (e: Exception) {
        // When the exception has no message, its class's simple name is used instead, so the error
        // text is never null.
        Result.Error(e.message ?: e.javaClass.simpleName, e)
    }

    /** Reads the backup at [uri]; throws when it is not one. */
    suspend fun readBackup(uri: String): BackupSnapshot = withContext(Dispatchers.IO) {
        // Paths and URIs are told apart the same way exportBackup does it, by whether the parsed
        // URI has a scheme.
        val parsed = Uri.parse(uri)
        val text = if (parsed.scheme == null) File(uri).readText() else {
            (context.contentResolver.openInputStream(parsed) ?: throw IllegalStateException("Cannot open $uri")).use { it.readBytes().decodeToString() }
        }
        // runCatching turns a JSON parse failure into null, so that case reaches the same check as
        // a non-backup file.
        val snapshot = runCatching { gson.fromJson(text, BackupSnapshot::class.java) }.getOrNull()
        // Valid JSON with none of the four sections, such as "{}", is rejected here along with
        // files that do not parse.
        if (snapshot == null || (snapshot.providers == null && snapshot.favorites == null && snapshot.settings == null && snapshot.history == null)) {
            throw IllegalArgumentException("This file is not an EvvoNia backup")
        }
        snapshot
    }

    /** Reads the backup of [request] and says what it holds (the settings screen shows it before importing). */
    suspend fun preview(request: ImportRequest): ImportResult = try {
        val snapshot = readBackup(request.url)
        val summary = listOf(
            "${snapshot.providers?.size ?: 0} providers", "${snapshot.favorites?.size ?: 0} favourites",
            "${snapshot.history?.size ?: 0} watched", "${snapshot.settings?.size ?: 0} settings",
        ).joinToString(", ")
        // The name shown is the URI's last path segment, or the whole string when the URI has
        // none.
        ImportSuccess(request.url, Uri.parse(request.url).lastPathSegment ?: request.url, summary)
    } catch (e: Exception) {
        ImportFailure(e.message ?: e.javaClass.simpleName)
    }

    /**
     * Imports the sections of [plan] from the backup at [uri]; returns the line that says what was
     * imported and what was left out.
     */
    suspend fun importBackup(uri: String, plan: BackupImportPlan): Result<String> = try {
        // A read failure ends the import here and is returned as Result.Error.
        val snapshot = readBackup(uri)
        val skipped = ArrayList<String>()
        val imported = ArrayList<String>()
        // Providers counted before any step runs, so the number added can be worked out
        // afterwards.
        val before = providerDao.getAll()
        // Settings are restored before LibraryListBuilder runs, and only when the plan asks for
        // them and the backup has a settings section.
        if (plan.importSettings && snapshot.settings != null) {
            restoreSettings(snapshot)
            imported += "Settings"
        } else {
            skipped += "Settings"
        }
        // The builder gets the skipped and imported lists to fill in, plus this instance so it can
        // call the save methods.
        LibraryListBuilder(plan, snapshot, this, skipped, imported).build(before)
        val after = providerDao.getAll()
        // After the import, the first provider marked active becomes the active live source.
        after.firstOrNull { it.isActive }?.let { settings.setActiveLiveSource(ActiveLiveSource.ProviderSource(it.id)) }
        // Worked example: 2 providers before and 3 after gives added = 1; with 3 providers in the
        // backup, the line reads "2 of 3 providers already there."
        val added = after.size - before.size
        val providerLine = if (plan.importProviders && snapshot.providers != null) {
            "${snapshot.providers.size - added} of ${snapshot.providers.size} providers already there. "
        } else ""
        Result.Success(
            providerLine + "Imported: " + imported.ifEmpty { listOf("nothing") }.joinToString(", ") +
                (if (skipped.isEmpty()) "" else ". Left out: " + skipped.joinToString(", ")),
        )
    } catch (e: Exception) {
        Result.Error(e.message ?: e.javaClass.simpleName, e)
    }

    /** The id each backup provider now has on this device, by the backup's id. */
    fun providerForExternalId(providers: List<ProviderEntity>, backupProviders: List<Provider>): Map<Long, Long> =
        backupProviders.mapNotNull { backup ->
            findProvider(providers, backup.serverUrl, backup.username, backup.stalkerMacAddress)?.let { backup.id to it.id }
        }.toMap()

    /** Restores the favourites of [snapshot] under the providers' ids on this device. */
    suspend fun saveLibrary(snapshot: BackupSnapshot, providers: List<ProviderEntity>, strategy: ConflictStrategy) {
        // Favourites whose backup provider matches no provider on this device get no id here and
        // are skipped.
        val ids = providerForExternalId(providers, snapshot.providers ?: emptyList())
        snapshot.favorites?.forEach { favorite ->
            val providerId = ids[favorite.providerId] ?: return@forEach
            // Only the provider id is changed at this point; contentId is still the provider's own
            // key until resolvePendingFavorites finds its row.
            pendingFavorites += favorite.copy(providerId = providerId) to strategy
        }
        // Every favourite passes through the pending list, so saving and queuing share one path.
        resolvePendingFavorites()
    }

    /** Saves each waiting favourite whose content is now in the database; returns how many wait still. */
    suspend fun resolvePendingFavorites(): Int {
        // The list is copied and then cleared, so favourites still unresolved are added to a fresh
        // list rather than the one being looped over.
        val waiting = pendingFavorites.toList()
        pendingFavorites.clear()
        for ((favorite, strategy) in waiting) {
            // The provider's content key becomes the local row id, which is what the favorites
            // table stores.
            val rowId = rowId(favorite.providerId, favorite.contentType, favorite.contentId)
            if (rowId == null) {
                pendingFavorites += favorite to strategy
                continue
            }
            // KEEP_EXISTING uses INSERT OR IGNORE and every other strategy uses INSERT OR REPLACE;
            // group_id is NULL, group_key is 0, and a missing position becomes 0.
            database.write { connection ->
                connection.execute(
                    (if (strategy == ConflictStrategy.KEEP_EXISTING) "INSERT OR IGNORE" else "INSERT OR REPLACE") +
                        " INTO favorites (provider_id, content_id, content_type, position, group_id, group_key, added_at) VALUES (?, ?, ?, ?, NULL, 0, ?)",
                    favorite.providerId, rowId, favorite.contentType.name, favorite.position ?: 0, favorite.addedAt,
                )
            }
        }
        // The result counts only the favourites still waiting after this pass.
        return pendingFavorites.size
    }

    /** Restores the playback history of the backup's providers. */
    suspend fun savePlayback(history: List<HistorySnapshot>, providers: List<ProviderEntity>, backupProviders: List<Provider>, strategy: ConflictStrategy) {
        // Providers are matched by server URL, username and Stalker MAC address.
        val ids = providerForExternalId(providers, backupProviders)
        for (item in history) {
            // History whose provider has no match is dropped, not queued.
            val providerId = ids[item.providerId] ?: continue
            val rowId = rowId(providerId, item.contentType, item.contentId)
            if (rowId == null) {
                // The item is queued with its backup provider id unchanged, together with the
                // backup's provider list, so resolvePendingHistory can map it again later.
                pendingHistory += Triple(item, backupProviders, strategy)
                continue
            }
            database.write { connection ->
                val existing = connection.queryFirst(
                    "SELECT id FROM playback_history WHERE provider_id = ? AND content_id = ? AND content_type = ?", providerId, rowId, item.contentType.name,
                ) { s -> { s.getLong(0) } }
                // KEEP_EXISTING leaves an existing history row for the same provider, content and
                // type unchanged.
                if (existing != null && strategy == ConflictStrategy.KEEP_EXISTING) return@write
                // Otherwise the old row is deleted before the insert, so the restored entry gets a
                // new id.
                if (existing != null) connection.execute("DELETE FROM playback_history WHERE id = ?", existing)
                connection.execute(
                    "INSERT INTO playback_history (content_id, content_type, provider_id, title, poster_url, stream_url, resume_position_ms, total_duration_ms, " +
                        "last_watched_at, watch_count, watched_status, series_id, season_number, episode_number) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    rowId, item.contentType.name, providerId, item.title, item.posterUrl, item.streamUrl, item.resumePositionMs, item.totalDurationMs,
                    item.lastWatchedAt, item.watchCount, item.watchedStatus, item.seriesId, item.seasonNumber, item.episodeNumber,
                )
            }
        }
    }

    /** Saves each waiting history entry whose content is now in the database; the others wait still. */
    suspend fun resolvePendingHistory() {
        // Copy and clear before the loop, because savePlayback adds new misses to pendingHistory
        // while it runs.
        val waiting = pendingHistory.toList()
        pendingHistory.clear()
        // Providers are read again on every call, so those added since the import are found.
        val providers = providerDao.getAll()
        // Each waiting entry goes back through savePlayback on its own, using the strategy it was
        // queued with.
        for ((item, backupProviders, strategy) in waiting) savePlayback(listOf(item), providers, backupProviders, strategy)
    }

    private suspend fun restoreSettings(snapshot: BackupSnapshot) {
        // A setting with no stored kind matches no branch and is not written.
        val kinds = snapshot.settingKinds ?: emptyMap()
        // Numbers that fail to parse are skipped. For booleans, any text other than "true"
        // (ignoring case), such as "yes", is stored as false.
        context.dataStore.edit { prefs ->
            snapshot.settings?.forEach { (name, value) ->
                when (kinds[name]) {
                    "boolean" -> prefs[booleanPreferencesKey(name)] = value.toBoolean()
                    "int" -> value.toIntOrNull()?.let { prefs[intPreferencesKey(name)] = it }
                    "long" -> value.toLongOrNull()?.let { prefs[longPreferencesKey(name)] = it }
                    "float" -> value.toFloatOrNull()?.let { prefs[floatPreferencesKey(name)] = it }
                    "set" -> prefs[stringSetPreferencesKey(name)] = value.split("\n").filter { it.isNotEmpty() }.toSet()
                    "string" -> prefs[stringPreferencesKey(name)] = value
                }
            }
        }
    }

    /** The row of the content that provider [providerId] calls [key]. */
    private suspend fun rowId(providerId: Long, type: ContentType, key: Long): Long? = database.read { connection ->
        val (table, column) = when (type) {
            // Each content type maps to its table and to the column holding the provider's own
            // key.
            ContentType.LIVE -> "channels" to "stream_id"
            ContentType.MOVIE -> "movies" to "stream_id"
            ContentType.SERIES -> "series" to "series_id"
            ContentType.SERIES_EPISODE -> "episodes" to "episode_id"
        }
        // This lookup is the reverse of contentKey, and it returns null when the provider's
        // catalogue has no row with that key yet.
        connection.queryFirst("SELECT id FROM $table WHERE provider_id = ? AND $column = ? LIMIT 1", providerId, key) { s -> { s.getLong(0) } }
    }

    /** SQL for the provider's own id of the content of row [alias] (favourites, history). */
    private fun contentKey(alias: String) =
        "CASE $alias.content_type WHEN 'LIVE' THEN (SELECT stream_id FROM channels WHERE id = $alias.content_id) " +
            "WHEN 'MOVIE' THEN (SELECT stream_id FROM movies WHERE id = $alias.content_id) " +
            "WHEN 'SERIES' THEN (SELECT series_id FROM series WHERE id = $alias.content_id) " +
            "ELSE (SELECT episode_id FROM episodes WHERE id = $alias.content_id) END"
}
