/*
 * Replaces the stored episodes of one series and provider with a fresh list, carrying over the row
 * id of each episode already stored. Implementers supply the four storage calls, and
 * mergeEpisodeProgress runs read, delete, insert and finalize in that order. The companion gives a
 * static form that only delegates.
 */
package app.data.dao

import com.evvonia.data.local.entity.EpisodeEntity
import java.util.ArrayList

interface EpisodeProgressMerger {

    suspend fun existingEpisodeIds(seriesId: Long, providerId: Long): List<RemoteIdMapping>

    suspend fun deleteEpisodesBySeries(seriesId: Long, providerId: Long)

    suspend fun insertEpisodes(episodes: List<EpisodeEntity>)

    suspend fun finalizeEpisodes(providerId: Long)

    suspend fun mergeEpisodeProgress(
        providerId: Long,
        seriesId: Long,
        episodes: ArrayList<EpisodeEntity>
    ) {
        // Maps each stored remote id to its row id, and the later link wins if two share a remote
        // id. This read must come before the delete below.
        val cachedProgress =
            existingEpisodeIds(seriesId = seriesId, providerId = providerId)
                .associate { link -> link.remoteId to link.id }
        // Keeps the first episode per episodeId. For example, an episodeId mapped to row 42 gets
        // id 42, and one not in the map gets 0L.
        val responseEpisodes = episodes
            .distinctBy { episode -> episode.episodeId }
            .map { episode ->
                episode.copy(
                    id = cachedProgress[episode.episodeId] ?: 0L
                )
            }
        // Clears the whole series before inserting, so stored episodes missing from the new list
        // are dropped.
        deleteEpisodesBySeries(seriesId = seriesId, providerId = providerId)
        insertEpisodes(responseEpisodes)
        finalizeEpisodes(providerId = providerId)
    }

    companion object {
        /** The static form PlaylistContinuation resumes. */
        @JvmStatic
        suspend fun mergeEpisodeProgress(
            merger: EpisodeProgressMerger,
            providerId: Long,
            seriesId: Long,
            episodes: ArrayList<EpisodeEntity>
        ) = merger.mergeEpisodeProgress(providerId, seriesId, episodes)
    }
}
