/*
 * Reads guide programs for a provider from local tables and from its assigned guide sources,
 * moving every time by a per-provider offset setting. Each read subtracts the offset (minutes ×
 * 60000) from the requested window and adds it back to each returned program, so callers only ever
 * see shifted times. getProgramsByChannelIds turns channel row ids into guide keys and hands them
 * to getProgramsByChannelKeys, which reads the provider's own programs first and asks the assigned
 * sources only for keys that came back empty. Programs from hand-picked overrides are merged last.
 * searchPrograms returns a flow that queries again whenever the offset setting emits.
 */
package app.sync

import com.evvonia.domain.model.Program
import app.data.dao.ProviderSyncDao
import app.data.dao.VirtualGroupRepository
import database.TransactionRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext
import app.data.dao.programRow
import app.data.dao.queryList
import repository.databaseOf
import repository.observe
import repository.placeholders
import repository.read
import app.mapper.toDomain
import okhttp3.OkHttpClient
import app.library.flow.PreferencesRepository as UserSettingsRepository
import repository.EpgRepository as EpgSource
import repository.EpgSourceRepository
import xmltv.XmltvParser
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class EpgRepository(
    val database: VirtualGroupRepository,
    private val providerRepository: ProviderSyncDao,
    private val xmltvParser: XmltvParser,
    private val httpClient: OkHttpClient,
    private val transactionRunner: TransactionRunner,
    private val epgSourceRepository: EpgSourceRepository,
    private val preferencesRepository: UserSettingsRepository,
    externalScope: CoroutineScope,
) : EpgSource {

    private val cache = ConcurrentHashMap<String, Any>()
    private val scheduler by lazy { Executors.newSingleThreadExecutor() }
    private val clock = flow { emit(System.currentTimeMillis()) }
        .shareIn(externalScope, SharingStarted.WhileSubscribed(), replay = 1)

    override suspend fun fetchProgramsGroupedByChannel(
        providerId: Long,
        channelIds: List<String>,
        startTime: Long,
        endTime: Long,
    ): Map<String, List<Program>> {
        // An empty id list returns at once, without reading the offset or the database.
        if (channelIds.isEmpty()) return emptyMap()
        val offset = getTimeOffsetMillis(providerId)
        // Example: an offset of 60 minutes is 3,600,000 ms, so a 20:00–21:00 request reads stored
        // 19:00–20:00 programs, and each one is moved one hour forward before it is returned.
        val from = startTime - offset
        val to = endTime - offset
        // Channel ids are queried in chunks of at most 500
        val entities = if (channelIds.size <= 500) {
            database.findProgramsForChannelsBetween(providerId, channelIds, from, to)
        } else {
            // For example, 1,200 ids run three queries of 500, 500 and 200, and their rows are
            // joined in chunk order.
            channelIds.chunked(500).flatMap { chunk ->
                database.findProgramsForChannelsBetween(providerId, chunk, from, to)
            }
        }
        // Only channels that have at least one program get a key in the map; the others are simply
        // absent.
        return entities
            .map { it.toDomain().shift(offset) }
            .groupBy { it.channelId }
    }

    override suspend fun fetchProgramsByChannelId(
        providerId: Long,
        epgSourceIds: ArrayList<Long>,
        startTime: Long,
        endTime: Long,
    ): Map<String, List<Program>> {
        val offset = getTimeOffsetMillis(providerId)
        // The grouped source query runs on the IO dispatcher, and the offset is added back once it
        // returns.
        return withContext(Dispatchers.IO) {
            epgSourceRepository.findProgramsForChannelsBetweenGrouped(providerId, epgSourceIds, startTime - offset, endTime - offset)
        }.mapValues { (_, programs) -> programs.shift(offset) }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun getProgramsForChannel(
        providerId: Long,
        epgSourceId: Long,
        epgChannelId: String?,
        channelStreamId: Long,
        startTime: Long,
        endTime: Long,
    ): List<Program> {
        // A blank or whitespace-only XMLTV id counts as missing; the stream id is used as the key
        // only when it is positive.
        val channelId = epgChannelId?.trim()?.takeIf { it.isNotEmpty() }
        val key = channelId ?: channelStreamId.takeIf { it > 0 }?.toString()
        val offset = getTimeOffsetMillis(providerId)
        // The given source is tried first; when there is no source, no key, or no programs under
        // that key, the provider's own table is read instead.
        if (epgSourceId > 0 && key != null) {
            val grouped = withContext(Dispatchers.IO) {
                epgSourceRepository.findProgramsForChannelsBetweenGrouped(providerId, listOf(epgSourceId), startTime - offset, endTime - offset)
            }
            val programs = grouped[key].orEmpty()
            if (programs.isNotEmpty()) return programs.shift(offset).sortedBy { it.startTime }
        }
        // The provider's own table is looked up only by XMLTV id, so a channel keyed by its stream
        // id alone ends up with an empty list.
        channelId ?: return emptyList()
        // The offset is taken from the first value of the observed setting; first() cancels the
        // flow after one mapped result.
        return preferencesRepository.observeTimeOffsetMinutes(providerId)
            .mapLatest { offsetMinutes ->
                val offsetMillis = offsetMinutes.toLong() * 60000L
                database.findProgramsForChannel(providerId, channelId, startTime - offsetMillis, endTime - offsetMillis)
                    .map { it.toDomain().shift(offsetMillis) }
            }
            .first()
            .sortedBy { it.startTime }
    }

    /**
     * Fetching and parsing the XMLTV url runs on the IO dispatcher.
     */
    override suspend fun getEpg(providerId: Long, url: String) = withContext(Dispatchers.IO) {
        xmltvParser.parse(providerId, url)
    }

    override suspend fun getTimeOffsetMillis(providerId: Long): Long {
        // The offset setting is stored in minutes
        return preferencesRepository.timeOffsetMinutes(providerId).toLong() * 60000L
    }

    // ---- Members the guide screens call (not in the first commit's file) ----

    override suspend fun getProgramsByChannelIds(
        providerId: Long,
        channelIds: List<Long>,
        startTime: Long,
        endTime: Long,
    ): Map<String, List<Program>> {
        if (channelIds.isEmpty()) return emptyMap()
        // A channel's guide key is its XMLTV id, or its stream id when it has none.
        val keys = databaseOf(database).read { connection ->
            channelIds.distinct().chunked(900).flatMap { chunk ->
                connection.queryList(
                    "SELECT COALESCE(NULLIF(TRIM(epg_channel_id), ''), CAST(stream_id AS TEXT)) FROM channels WHERE id IN (${placeholders(chunk.size)})",
                    *chunk.toTypedArray(),
                ) { s -> { s.getText(0) } }
            }
        }
        // A channel whose guide was chosen by hand (the guide's EPG override) takes it from that source.
        val offset = getTimeOffsetMillis(providerId)
        // The override lookup is shifted here, because it is a direct repository call that does
        // not add the offset itself.
        val overridden = epgSourceRepository.findOverriddenPrograms(providerId, channelIds.distinct(), startTime - offset, endTime - offset)
            .mapValues { (_, programs) -> programs.shift(offset) }
        // The unshifted window is passed on, because getProgramsByChannelKeys applies the offset
        // itself. With map +, an override list replaces a list under the same key.
        return getProgramsByChannelKeys(providerId, keys.distinct(), startTime, endTime) + overridden
    }

    override suspend fun getProgramsByChannelKeys(
        providerId: Long,
        keys: List<String>,
        startTime: Long,
        endTime: Long,
    ): Map<String, List<Program>> {
        if (keys.isEmpty()) return emptyMap()
        val own = fetchProgramsGroupedByChannel(providerId, keys, startTime, endTime)
        // A key counts as missing when it has no entry or an empty list.
        val missing = keys.filter { own[it].isNullOrEmpty() }.toSet()
        if (missing.isEmpty()) return own
        // Takes a single snapshot of the current assignments, ordered by ascending priority.
        val sources = epgSourceRepository.observeAssignments(providerId).first()
            .sortedBy { it.priority }
            .map { it.epgSourceId }
        if (sources.isEmpty()) return own
        val fromSources = fetchProgramsByChannelId(providerId, ArrayList(sources), startTime, endTime)
            .filterKeys { it in missing }
        // Empty lists are dropped from the provider's own results. Source results hold only keys
        // that were missing, so they fill gaps and do not replace data that was already found.
        return own.filterValues { it.isNotEmpty() } + fromSources
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun searchPrograms(
        providerId: Long,
        query: String,
        startTime: Long,
        endTime: Long,
        categoryId: Long?,
    ): Flow<List<Program>> {
        // Backslash is escaped first so the escapes added next are not doubled. Example: "50%_off"
        // becomes "%50\%\_off%", which matches those characters literally under ESCAPE '\'.
        val pattern = "%" + query.trim().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%"
        // Limits matches to programs whose channel_id equals a guide key, built by the same
        // COALESCE rule, of a channel in the category.
        val categoryFilter = if (categoryId == null) "" else
            " AND channel_id IN (SELECT COALESCE(NULLIF(TRIM(epg_channel_id), ''), CAST(stream_id AS TEXT)) FROM channels WHERE provider_id = ? AND category_id = ?)"
        return preferencesRepository.observeTimeOffsetMinutes(providerId).flatMapLatest { offsetMinutes ->
            val offset = offsetMinutes.toLong() * 60000L
            // The argument order must match the placeholders: provider, pattern and the shifted
            // window, then provider and category for the subquery.
            val args = mutableListOf<Any?>(providerId, pattern, startTime - offset, endTime - offset)
            if (categoryId != null) { args += providerId; args += categoryId }
            // flatMapLatest drops the running table observation and starts a new one each time the
            // offset setting emits.
            databaseOf(database).observe("programs", "channels") { connection ->
                connection.queryList(
                    "SELECT * FROM programs WHERE provider_id = ? AND title LIKE ? ESCAPE '\\' AND end_time > ? AND start_time < ?$categoryFilter ORDER BY start_time, id",
                    *args.toTypedArray(), read = ::programRow,
                )
            }.map { rows -> rows.map { it.toDomain().shift(offset) } }
        }
    }

    private fun List<Program>.shift(offsetMillis: Long): List<Program> {
        // A zero offset returns the same list without mapping it.
        if (offsetMillis == 0L) return this
        return map { it.shift(offsetMillis) }
    }

    private fun Program.shift(offsetMillis: Long): Program {
        if (offsetMillis == 0L) return this
        // A program is kept when it ends after the window start and starts before the window end,
        // so one that overlaps an edge is still returned.
        return copy(startTime = startTime + offsetMillis, endTime = endTime + offsetMillis)
    }
}
