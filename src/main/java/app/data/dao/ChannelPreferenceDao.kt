package app.data.dao

import com.evvonia.data.local.entity.ChannelPreferenceEntity
import kotlinx.coroutines.flow.Flow

/** Per-channel player preferences (table `channel_preferences`). */
interface ChannelPreferenceDao {
    /** Inserts or replaces the row of the channel; returns its row id. */
    suspend fun insert(preference: ChannelPreferenceEntity): Long

    fun observe(channelId: Long): Flow<ChannelPreferenceEntity?>

    suspend fun deleteAll()

    suspend fun updateAspectRatio(channelId: Long, aspectRatio: String?) {
        insert(ChannelPreferenceEntity(channelId, aspectRatio, System.currentTimeMillis()))
    }
}
