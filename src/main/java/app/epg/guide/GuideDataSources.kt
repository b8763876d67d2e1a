package app.epg.guide

import androidx.room.RoomDatabase
import app.data.dao.ChannelEpgMappingDao
import app.data.dao.EpgProgrammeDao
import app.data.dao.ProgramDao
import app.data.dao.queryList
import com.evvonia.data.local.entity.ChannelGuideLookupEntity
import com.evvonia.data.local.entity.ProgramEntity
import repository.placeholders
import repository.read

/** What the guide's programme loader (loadProgramGuide) reads: mappings, guide keys, XMLTV and provider programmes. */
class GuideDataSources(
    val channelEpgMappingDao: ChannelEpgMappingDao,
    val channelGuideDao: ChannelGuideDao,
    val epgProgrammeDao: EpgProgrammeDao,
    val programBrowseDao: ProgramBrowseDao,
)

/** The guide key columns of channels by row id. */
class ChannelGuideDao(private val database: RoomDatabase) {
    suspend fun getGuideLookups(ids: List<Long>): List<ChannelGuideLookupEntity> = database.read { connection ->
        connection.queryList("SELECT id, epg_channel_id, stream_id FROM channels WHERE id IN (${placeholders(ids.size)})", *ids.toTypedArray()) { s ->
            { ChannelGuideLookupEntity(s.getLong(0), if (s.isNull(1)) null else s.getText(1), s.getLong(2)) }
        }
    }
}

/** A provider's own programmes by guide key. */
class ProgramBrowseDao(private val programs: ProgramDao) {
    suspend fun getBrowsePrograms(providerId: Long, keys: List<String>, start: Long, end: Long): List<ProgramEntity> =
        programs.findProgramsForChannelsBetween(providerId, keys, start, end)
}
