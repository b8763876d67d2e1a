/*
 * Manages XMLTV guide sources: adding them, assigning them to providers with priorities, enabling,
 * deleting and importing them. It also answers guide lookups and stores per-channel overrides. An
 * import goes from refresh or refreshSource to importSource, which downloads and parses the whole
 * feed on the IO dispatcher. A single transactionRunner run then swaps the source's channels and
 * programmes and stamps updated_at. Programme lookups read epg_programmes by source and time
 * window. Overrides are channel_epg_mappings rows whose type is SOURCE_TYPE_OVERRIDE. All raw SQL
 * runs on the database behind store.
 */
package repository

import android.content.Context
import app.data.dao.ChannelEpgMappingDao
import app.data.dao.DownloadQueueRepository
import app.data.dao.EpgChannelDao
import app.data.dao.ProviderEpgSourceDao
import app.data.dao.ProviderSyncDao
import app.data.dao.SubscriptionRepository
import app.data.dao.epgProgrammeRow
import app.data.dao.epgSourceRow
import app.data.dao.execute
import app.data.dao.providerEpgSourceRow
import app.data.dao.queryFirst
import app.data.dao.queryList
import app.library.flow.PreferencesRepository
import app.mapper.toDomain
import com.evvonia.data.local.entity.ChannelEpgMappingEntity
import com.evvonia.data.local.entity.EpgChannelEntity
import com.evvonia.data.local.entity.EpgProgrammeEntity
import com.evvonia.data.local.entity.EpgSourceEntity
import com.evvonia.data.local.entity.ProviderEpgSourceEntity
import com.evvonia.domain.model.EpgSource
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.ProviderEpgSourceAssignment
import com.evvonia.domain.model.Result
import database.TransactionRunner
import guide.GuideRepository
import java.net.URI
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.epg.guide.ChannelGuideDao
import app.epg.guide.GuideDataSources
import app.epg.guide.ProgramBrowseDao
import app.epg.guide.loadProgramGuide
import com.evvonia.data.local.EvvoNiaDatabase
import com.evvonia.domain.model.ChannelEpgMapping
import com.evvonia.domain.model.EpgOverrideCandidate
import okhttp3.OkHttpClient
import xmltv.XmltvParser

/**
 * The XMLTV source repository (DI binding 26; the first commit's fragments also call it
 * EpgApiClient and read [store] and [subscriptionRepository]).
 */
class XmltvEpgRepository(
    val context: Context,
    val store: DownloadQueueRepository,
    val providerEpgSourceDao: ProviderEpgSourceDao,
    val providerDao: ProviderSyncDao,
    val channelEpgMappingDao: ChannelEpgMappingDao,
    val epgChannelDao: EpgChannelDao,
    val subscriptionRepository: SubscriptionRepository,
    val xmltvParser: XmltvParser,
    val httpClient: OkHttpClient,
    val guideRepository: GuideRepository,
    val preferencesRepository: PreferencesRepository,
    val transactionRunner: TransactionRunner,
) : EpgSourceRepository {
    /**
     * Every query in this class uses the database that store was built on; databaseOf throws if
     * store is not a known DAO type.
     */
    private val database get() = databaseOf(store)

    override suspend fun findProgramsForChannelsBetweenGrouped(
        providerId: Long,
        epgSourceIds: List<Long>,
        from: Long,
        to: Long,
    ): Map<String, List<Program>> {
        // An empty IN list would be invalid SQL, so no sources means no query.
        if (epgSourceIds.isEmpty()) return emptyMap()
        // A programme is kept if it overlaps the window: with from = 11:00, a 10:00–11:00
        // programme is excluded because end_time must be strictly after from.
        val rows = database.read { connection ->
            connection.queryList(
                "SELECT * FROM epg_programmes WHERE epg_source_id IN (${placeholders(epgSourceIds.size)}) AND end_time > ? AND start_time < ? ORDER BY start_time, id",
                *epgSourceIds.toTypedArray(), from, to, read = ::epgProgrammeRow,
            )
        }
        val result = LinkedHashMap<String, List<Program>>()
        // Sources are walked in the given order, and a channel key is set only once, so the first
        // source to carry it wins; with sources [7, 3] both having "ch1", the programmes come from
        // source 7.
        for (sourceId in epgSourceIds) {
            rows.filter { it.epgSourceId == sourceId }.groupBy { it.xmltvChannelId }.forEach { (key, programmes) ->
                if (key !in result) result[key] = programmes.map { it.toDomain(providerId) }
            }
        }
        return result
    }

    override suspend fun add(name: String, url: String): Result<EpgSource> {
        val trimmedUrl = url.trim()
        // A URL that URI cannot parse gives a null scheme and is rejected like any non-http
        // scheme.
        val scheme = runCatching { URI(trimmedUrl).scheme?.lowercase() }.getOrNull()
        if (scheme != "http" && scheme != "https") return Result.error("The guide address must be an http or https URL")
        val existing = database.read { connection ->
            connection.queryFirst("SELECT * FROM epg_sources WHERE url = ?", trimmedUrl, read = ::epgSourceRow)
        }
        // The URL is compared after trimming, so the same address with extra spaces counts as a
        // duplicate.
        if (existing != null) return Result.error("This guide is already added as ${existing.name}")
        val now = System.currentTimeMillis()
        // A blank name falls back to the URL.
        val entity = EpgSourceEntity(name = name.trim().ifEmpty { trimmedUrl }, url = trimmedUrl, createdAt = now, updatedAt = now)
        val id = store.insert(entity)
        return Result.success(entity.copy(id = id).toDomain())
    }

    override suspend fun assign(providerId: Long, epgSourceId: Long, priority: Int): Result<Unit> {
        // Both the provider and the source must exist before the assignment row is written.
        providerDao.findProviderById(providerId) ?: return Result.error("Provider $providerId not found")
        sourceById(epgSourceId) ?: return Result.error("Guide source $epgSourceId not found")
        providerEpgSourceDao.write(ProviderEpgSourceEntity(providerId, epgSourceId, priority))
        return Result.success(Unit)
    }

    override suspend fun reorder(providerId: Long, firstId: Long, firstPriority: Int, secondId: Long, secondPriority: Int): Result<Unit> =
        transactionRunner.run {
            // The two UPDATE counts are added together; if either pair is not assigned, the sum
            // stays below 2.
            val changed = database.write { connection ->
                connection.execute("UPDATE provider_epg_sources SET priority = ? WHERE provider_id = ? AND epg_source_id = ?", firstPriority, providerId, firstId) +
                    connection.execute("UPDATE provider_epg_sources SET priority = ? WHERE provider_id = ? AND epg_source_id = ?", secondPriority, providerId, secondId)
            }
            // A shortfall is thrown rather than returned as an error, so it leaves the
            // transactionRunner block by exception.
            if (changed == 2) Result.success(Unit) else throw IllegalArgumentException("Both guide sources must be assigned to provider $providerId")
        }

    override fun observeAssignments(providerId: Long): Flow<List<ProviderEpgSourceAssignment>> =
        database.observe("provider_epg_sources") { connection ->
            connection.queryList(
                "SELECT * FROM provider_epg_sources WHERE provider_id = ? ORDER BY priority, epg_source_id",
                providerId, read = ::providerEpgSourceRow,
            )
        }.map { rows -> rows.map { it.toDomain() } }

    @Suppress("UNCHECKED_CAST")
    override fun observeSources(): Flow<List<EpgSource>> =
        (store.observeAll() as Flow<List<EpgSourceEntity>>).map { rows -> rows.map { it.toDomain() } }

    override suspend fun refresh(providerId: Long): Result<Unit> {
        // Only enabled assignments are read, in priority order, so sources import in that order.
        val assignments = database.read { connection ->
            connection.queryList(
                "SELECT * FROM provider_epg_sources WHERE provider_id = ? AND enabled = 1 ORDER BY priority, epg_source_id",
                providerId, read = ::providerEpgSourceRow,
            )
        }
        val failures = ArrayList<String>()
        for (assignment in assignments) {
            // Sources that are missing or disabled are skipped without counting as failures.
            val source = sourceById(assignment.epgSourceId)?.takeIf { it.enabled } ?: continue
            try {
                importSource(source)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Each failure is recorded and the loop goes on; with two failures the error reads
                // like "News: timeout; Sports: IOException".
                failures += "${source.name}: ${e.message ?: e.javaClass.simpleName}"
            }
        }
        return if (failures.isEmpty()) Result.success(Unit) else Result.error(failures.joinToString("; "))
    }

    /** Reads the whole guide first, then replaces the source's channels and programmes in one transaction. */
    private suspend fun importSource(source: EpgSourceEntity) {
        val channels = ArrayList<EpgChannelEntity>()
        val programmes = ArrayList<EpgProgrammeEntity>()
        // Parsing fills both lists before any write, so a feed that fails mid-read leaves the
        // stored guide untouched.
        withContext(Dispatchers.IO) {
            xmltvParser.open(source.url).use { input ->
                xmltvParser.read(
                    input,
                    onChannel = { channel ->
                        channels += EpgChannelEntity(
                            epgSourceId = source.id,
                            xmltvChannelId = channel.id,
                            displayName = channel.displayName,
                            normalizedName = normalizeName(channel.displayName),
                            iconUrl = channel.iconUrl,
                        )
                    },
                ) { row ->
                    programmes += EpgProgrammeEntity(
                        epgSourceId = source.id, xmltvChannelId = row.id, startTime = row.startTime, endTime = row.endTime,
                        title = row.title, description = row.description, subtitle = row.subtitle, image = row.image,
                        icon = row.icon, rating = row.rating, category = row.category, language = row.language,
                    )
                }
            }
        }
        // Old programmes and channels are deleted and the new ones inserted in one run, so readers
        // in the same transaction never see a half-replaced source.
        transactionRunner.run {
            database.write { connection ->
                connection.execute("DELETE FROM epg_programmes WHERE epg_source_id = ?", source.id)
                connection.execute("DELETE FROM epg_channels WHERE epg_source_id = ?", source.id)
            }
            // A channel id repeated in the feed is inserted once, keeping its first occurrence.
            epgChannelDao.insertChannels(channels.distinctBy { it.xmltvChannelId })
            // Programmes are written in batches of PROGRAMME_BATCH: 1200 rows go in as 500, 500
            // and 200.
            programmes.chunked(PROGRAMME_BATCH).forEach { bulkInsertEpgProgrammes(it) }
            database.write { connection ->
                connection.execute("UPDATE epg_sources SET updated_at = ? WHERE id = ?", System.currentTimeMillis(), source.id)
            }
        }
    }

    override suspend fun delete(epgSourceId: Long) {
        // Programmes, channels, provider assignments and channel mappings for the source are
        // cleared together with the source removal.
        transactionRunner.run {
            database.write { connection ->
                connection.execute("DELETE FROM epg_programmes WHERE epg_source_id = ?", epgSourceId)
                connection.execute("DELETE FROM epg_channels WHERE epg_source_id = ?", epgSourceId)
                connection.execute("DELETE FROM provider_epg_sources WHERE epg_source_id = ?", epgSourceId)
                connection.execute("DELETE FROM channel_epg_mappings WHERE epg_source_id = ?", epgSourceId)
            }
            store.removeFromQueue(epgSourceId)
        }
    }

    override suspend fun saveOverride(providerId: Long, channelId: Long, epgSourceId: Long, xmltvChannelId: String): Result<Unit> {
        // The channel key is trimmed, and a blank key is rejected before the source is checked.
        val key = xmltvChannelId.trim()
        if (key.isEmpty()) return Result.error("No guide channel chosen")
        sourceById(epgSourceId) ?: return Result.error("Guide source $epgSourceId not found")
        // The mapping is stored with type SOURCE_TYPE_OVERRIDE, which getOverride filters on.
        channelEpgMappingDao.upsert(ChannelEpgMappingEntity(providerId, channelId, SOURCE_TYPE_OVERRIDE, epgSourceId, key))
        return Result.success(Unit)
    }

    override suspend fun bulkInsertEpgProgrammes(programmes: List<EpgProgrammeEntity>) {
        // Empty batches are skipped.
        if (programmes.isNotEmpty()) subscriptionRepository.bulkInsertEpgProgrammes(programmes)
    }

    override suspend fun unassign(providerId: Long, epgSourceId: Long): Result<Unit> {
        val removed = database.write { connection ->
            connection.execute("DELETE FROM provider_epg_sources WHERE provider_id = ? AND epg_source_id = ?", providerId, epgSourceId)
        }
        // Zero deleted rows means the pair was not assigned.
        return if (removed > 0) Result.success(Unit) else Result.error("Guide source $epgSourceId is not assigned to provider $providerId")
    }

    override suspend fun setEnabled(epgSourceId: Long, enabled: Boolean): Result<Unit> {
        // Zero updated rows means no source has this id.
        val changed = database.write { connection ->
            connection.execute("UPDATE epg_sources SET enabled = ?, updated_at = ? WHERE id = ?", enabled, System.currentTimeMillis(), epgSourceId)
        }
        return if (changed > 0) Result.success(Unit) else Result.error("Guide source $epgSourceId not found")
    }

    override suspend fun refreshSource(epgSourceId: Long): Result<Unit> {
        val source = sourceById(epgSourceId) ?: return Result.error("Guide source $epgSourceId not found")
        return try {
            importSource(source)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The error message is prefixed with the source name, as refresh formats it.
            Result.error("${source.name}: ${e.message ?: e.javaClass.simpleName}", e)
        }
    }

    /**
     * Of the channel's mappings, only the first with the override type is returned.
     */
    override suspend fun getOverride(providerId: Long, channelId: Long): ChannelEpgMapping? =
        channelEpgMappingDao.getMappings(providerId, listOf(channelId)).firstOrNull { it.sourceType == SOURCE_TYPE_OVERRIDE }
            ?.let { ChannelEpgMapping(it.providerId, it.providerChannelId, it.sourceType, it.epgSourceId, it.xmltvChannelId) }

    override suspend fun loadEpg(providerId: Long, channelId: Long): Result<Unit> {
        // Removes every mapping row for the channel, whatever its type, and always reports
        // success.
        database.write { connection ->
            connection.execute("DELETE FROM channel_epg_mappings WHERE provider_id = ? AND provider_channel_id = ?", providerId, channelId)
        }
        return Result.success(Unit)
    }

    override suspend fun searchOverrideCandidates(providerId: Long, query: String): List<EpgOverrideCandidate> {
        // The trimmed query is placed between wildcards as it stands; matches come from sources
        // assigned to the provider, ordered by priority, then name without case, capped at 50.
        val pattern = "%" + query.trim() + "%"
        return database.read { connection ->
            connection.queryList(
                "SELECT c.epg_source_id, s.name, c.xmltv_channel_id, c.display_name FROM epg_channels c " +
                    "JOIN epg_sources s ON s.id = c.epg_source_id JOIN provider_epg_sources p ON p.epg_source_id = c.epg_source_id " +
                    "WHERE p.provider_id = ? AND (c.display_name LIKE ? OR c.xmltv_channel_id LIKE ?) ORDER BY p.priority, c.display_name COLLATE NOCASE LIMIT 50",
                providerId, pattern, pattern,
            ) { row -> { EpgOverrideCandidate(row.getLong(0), row.getText(1), row.getText(2), row.getText(3)) } }
        }
    }

    override suspend fun findOverriddenPrograms(providerId: Long, channelIds: List<Long>, from: Long, to: Long): Map<String, List<Program>> {
        // The cast throws ClassCastException if store's database is a different type; the app
        // database is needed to build the guide DAOs.
        val db = database as EvvoNiaDatabase
        val sources = GuideDataSources(channelEpgMappingDao, ChannelGuideDao(db), subscriptionRepository, ProgramBrowseDao(db.programDao()))
        return loadProgramGuide(channelIds, sources, providerId, from, to)
    }

    private suspend fun sourceById(id: Long): EpgSourceEntity? =
        database.read { connection -> connection.queryFirst("SELECT * FROM epg_sources WHERE id = ?", id, read = ::epgSourceRow) }

    companion object {
        private const val PROGRAMME_BATCH = 500
        /**
         * The sourceType value that marks a mapping as a user-chosen override.
         */
        const val SOURCE_TYPE_OVERRIDE = "EXTERNAL"

        /** A channel name compared without case, spaces or punctuation ("BBC One HD" -> "bbconehd"). */
        fun normalizeName(name: String): String = name.lowercase().filter { it.isLetterOrDigit() }
    }
}
