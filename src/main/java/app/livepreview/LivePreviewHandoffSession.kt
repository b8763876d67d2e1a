/*
 * Records which screen owns a previewing engine, the stream it plays, and whether a fullscreen
 * handoff is pending.
 */
package app.livepreview

import app.playback.ChannelRepository
import com.evvonia.domain.model.StreamInfo

data class LivePreviewHandoffSession(
    val engine: ChannelRepository,
    val channelId: Long,
    val providerId: Long,
    val streamInfo: StreamInfo,
    val pendingFullscreen: Boolean = false,
    val source: Screen,
    val updatedAtMs: Long = System.currentTimeMillis(),
)
