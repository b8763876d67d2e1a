package app.playback.session

import android.content.Context
import com.evvonia.domain.model.StreamInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Where a film or episode was left: the engine starts it there again unless the session was cleared. */
data class SessionRecord(
    val mediaId: String,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAt: Long = System.currentTimeMillis(),
)

/** The engine's last playback session, one record kept in the "playback_session" preferences. */
class SessionStore(context: Context) {
    private val prefs = context.getSharedPreferences("playback_session", Context.MODE_PRIVATE)

    suspend fun save(record: SessionRecord, streamInfo: StreamInfo, mediaId: String) = withContext(Dispatchers.IO) {
        prefs.edit()
            .putString("media_id", mediaId)
            .putString("url", streamInfo.url)
            .putLong("position_ms", record.positionMs)
            .putLong("duration_ms", record.durationMs)
            .putLong("updated_at", record.updatedAt)
            .commit()
    }

    suspend fun clear() = withContext(Dispatchers.IO) { prefs.edit().clear().commit() }

    /** The saved record of [mediaId], or null when the last session was another one or cleared. */
    fun load(mediaId: String): SessionRecord? {
        if (prefs.getString("media_id", null) != mediaId) return null
        return SessionRecord(mediaId, prefs.getLong("position_ms", 0L), prefs.getLong("duration_ms", 0L), prefs.getLong("updated_at", 0L))
    }
}
