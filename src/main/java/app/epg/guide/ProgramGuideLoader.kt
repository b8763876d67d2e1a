/*
 * Builds a program guide for a playlist's channels over a time range, keyed by each channel's
 * guide key. Channel-to-EPG mappings and guide lookup rows are fetched first, with long id lists
 * split into chunks of MAX_QUERY_IDS. External mappings are served from XMLTV programmes queried
 * per EPG source. Provider mappings then fill only the keys that external data left unset.
 * Channels with no mapping, no lookup row, no key or no programmes in range are absent from the
 * result.
 */
package app.epg.guide

import app.data.mapper.toProgram
import com.evvonia.data.local.entity.ChannelGuideLookupEntity
import com.evvonia.domain.model.Program

// Lookups are issued in chunks of at most this many ids.
private const val MAX_QUERY_IDS = 500

internal suspend fun loadProgramGuide(
    channelIds: List<Long>,
    dataSources: GuideDataSources,
    playlistId: Long,
    rangeStart: Long,
    rangeEnd: Long
): Map<String, List<Program>> {
    if (channelIds.isEmpty()) return emptyMap()
    // For example, 1,200 ids become chunks of 500, 500 and 200, and the three result lists are
    // concatenated.
    val allMappings = if (channelIds.size <= MAX_QUERY_IDS) {
        dataSources.channelEpgMappingDao.getMappings(playlistId, channelIds)
    } else {
        channelIds.chunked(MAX_QUERY_IDS).flatMap { chunk -> dataSources.channelEpgMappingDao.getMappings(playlistId, chunk) }
    }
    // Without mappings neither pass can produce programmes, so the guide lookups are not queried.
    if (allMappings.isEmpty()) return emptyMap()
    val allGuides = if (channelIds.size > MAX_QUERY_IDS) {
        channelIds.chunked(MAX_QUERY_IDS).flatMap { chunk -> dataSources.channelGuideDao.getGuideLookups(chunk) }
    } else {
        dataSources.channelGuideDao.getGuideLookups(channelIds)
    }
    // If two lookup rows share an id, the later one wins.
    val guideByChannel = allGuides.associateBy { it.id }

    val result = mutableMapOf<String, List<Program>>()

    val externalMappings = allMappings.filter { it.sourceType == "EXTERNAL" && it.epgSourceId != null && it.xmltvChannelId != null }
    // Each EPG source gets its own programme query; the non-null assertions here rely on the
    // filter above.
    for ((sourceId, sourceMappings) in externalMappings.groupBy { it.epgSourceId!! }) {
        val mappedXmltvIds = sourceMappings.map { it.xmltvChannelId!! }.distinct()
        val programs = if (mappedXmltvIds.size <= MAX_QUERY_IDS) {
            dataSources.epgProgrammeDao.getProgrammes(sourceId, mappedXmltvIds, rangeStart, rangeEnd)
        } else {
            mappedXmltvIds.chunked(MAX_QUERY_IDS).flatMap { xc -> dataSources.epgProgrammeDao.getProgrammes(sourceId, xc, rangeStart, rangeEnd) }
        }
        val xmltvByChannel = programs.groupBy { it.xmltvChannelId }

        // Iterating mappings rather than distinct ids lets several channels share one XMLTV
        // channel; when two mappings yield the same key, the later non-empty list replaces the
        // earlier.
        for (mapping in sourceMappings) {
            val guideRow = guideByChannel[mapping.providerChannelId] ?: continue
            val key = guideRow.guideKey() ?: continue
            val channelPrograms = xmltvByChannel[mapping.xmltvChannelId]
                ?.map { programme ->
                    Program(
                        programme.id,
                        programme.xmltvChannelId,
                        programme.title,
                        buildString {
                            // A subtitle becomes its own first line, and the trim drops the
                            // leftover newline when the description is empty.
                            programme.subtitle?.let {
                                append(it)
                                append("\n")
                            }
                            append(programme.description)
                        }.trim(),
                        programme.startTime,
                        programme.endTime,
                        programme.language,
                        programme.rating,
                        programme.image,
                        category = programme.category,
                        providerId = playlistId
                    )
                }
                ?.sortedBy { it.startMs }
                ?: emptyList()
            // Empty lists are not stored, which leaves the key free for the provider pass.
            if (channelPrograms.isNotEmpty()) {
                result[key] = channelPrograms
            }
        }
    }

    val providerMappings = allMappings.filter { it.sourceType == "PROVIDER" && it.xmltvChannelId != null }
    if (providerMappings.isEmpty()) return result

    val providerXmltvIds = providerMappings.mapNotNull { it.xmltvChannelId }.distinct()
    val providerRows = if (providerXmltvIds.size <= MAX_QUERY_IDS) {
        dataSources.programBrowseDao.getBrowsePrograms(playlistId, providerXmltvIds, rangeStart, rangeEnd)
    } else {
        providerXmltvIds.chunked(MAX_QUERY_IDS).flatMap { chunk -> dataSources.programBrowseDao.getBrowsePrograms(playlistId, chunk, rangeStart, rangeEnd) }
    }
    val providerByXmltv = providerRows
        .map { it.toProgram() }
        .groupBy { it.channelId }

    for (mapping in providerMappings) {
        val guideRow = guideByChannel[mapping.providerChannelId] ?: continue
        val key = guideRow.guideKey() ?: continue
        // External programmes take precedence, so a provider list only fills keys that are still
        // missing.
        if (key in result) continue
        val channelPrograms = providerByXmltv[mapping.xmltvChannelId] ?: emptyList()
        if (channelPrograms.isNotEmpty()) {
            result[key] = channelPrograms
        }
    }

    // The map can be empty even when mappings exist, for example when no channel has programmes in
    // the range.
    return result
}

// Trimmed EPG channel id if present, otherwise the positive stream id.
private fun ChannelGuideLookupEntity.guideKey(): String? =
    epgChannelId?.trim()?.takeIf { it.isNotEmpty() } ?: streamId.takeIf { it > 0 }?.toString()
