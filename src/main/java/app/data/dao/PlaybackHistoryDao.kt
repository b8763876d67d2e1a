package app.data.dao

import com.evvonia.data.local.entity.PlaybackHistoryEntity
import com.evvonia.data.local.entity.PlaybackHistoryLiteEntity

/** Playback history (table `playback_history`); one row per content id, type and provider. */
interface PlaybackHistoryDao {
    /** The row of [first] (content id), [type] and [second] (provider id), or null. */
    suspend fun getHistoryByRange(first: Long, second: Long, type: String): PlaybackHistoryEntity?

    suspend fun savePlaybackHistory(entity: PlaybackHistoryEntity)

    /** Every row of a provider, last watched first. */
    suspend fun getHistoryForProvider(providerId: Long): List<PlaybackHistoryLiteEntity>
}
