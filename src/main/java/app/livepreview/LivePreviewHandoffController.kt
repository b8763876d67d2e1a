/*
 * Hands a live preview's playback engine from one screen to another without restarting the stream.
 * storeSession records and publishes the session, takeSession lets the matching screen claim it,
 * and scheduleSessionTimeout expires an unclaimed one after 15 seconds. The private session field
 * and sessionFlow are kept separately. markPendingFullscreen and releaseSession change only the
 * field, while takeSession and the timeout clear only the flow. Engines are compared by identity
 * and released through a PlaybackEngine cast.
 */
package app.livepreview

import app.playback.ChannelRepository
import app.playback.PlaybackEngine
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.StreamInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LivePreviewHandoffController {
    /**
     * Main.immediate keeps both timers on the main thread, and SupervisorJob stops one failing job
     * from cancelling the other.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var session: LivePreviewHandoffSession? = null
    private val sessionFlow = MutableStateFlow<LivePreviewHandoffSession?>(null)
    private var fullscreenJob: Job? = null
    private var timeoutJob: Job? = null

    /**
     * Observers see what storeSession publishes and its later clearing, but not the
     * pending-fullscreen copy.
     */
    val readonlySession: StateFlow<LivePreviewHandoffSession?> = sessionFlow.asStateFlow()

    fun startSession(channel: Channel, info: StreamInfo, engine: ChannelRepository, source: Screen) {
        storeSession(
            channelId = channel.id,
            providerId = channel.providerId,
            source = source,
            engine = engine,
            streamInfo = info,
        )
    }

    fun storeSession(
        channelId: Long,
        providerId: Long,
        source: Screen,
        engine: ChannelRepository,
        streamInfo: StreamInfo,
    ) {
        // Captured so its engine can be released after the swap, but only when the new session
        // brings a different engine instance; reusing the same engine keeps it playing.
        val previous = session
        fullscreenJob?.cancel(null)
        session = LivePreviewHandoffSession(
            channelId = channelId,
            providerId = providerId,
            source = source,
            engine = engine,
            streamInfo = streamInfo,
        )
        sessionFlow.value = session
        if (previous != null && previous.engine !== engine) {
            (previous.engine as PlaybackEngine).release()
        }
    }

    fun takeSession(source: Screen): LivePreviewHandoffSession? {
        // Nothing published, or a session from another screen, yields null and leaves the timeout
        // running.
        val activeSession = sessionFlow.value ?: return null
        return if (activeSession.source == source) {
            if ((activeSession.engine as PlaybackEngine).isReleased) {
                timeoutJob?.cancel(null)
                sessionFlow.value = null
                null
            } else {
                timeoutJob?.cancel(null)
                sessionFlow.value = null
                activeSession
            }
        } else {
            null
        }
    }

    // Drops the published session and releases its engine if nobody took it in time.
    fun scheduleSessionTimeout() {
        timeoutJob?.cancel(null)
        val scheduledSession = sessionFlow.value
        timeoutJob = scope.launch {
            delay(15_000L)
            val expiredSession = sessionFlow.value
            // If storeSession published a newer session after scheduling, the identity check lets
            // that one survive.
            if (expiredSession != null && expiredSession === scheduledSession) {
                sessionFlow.value = null
                (expiredSession.engine as PlaybackEngine).release()
            }
        }
    }

    fun markPendingFullscreen(channelId: Long, engine: ChannelRepository?): Boolean {
        if (engine == null) return false
        val handoffSession = session ?: return false
        // Only the session holding this exact engine for this channel can be marked.
        if (handoffSession.engine !== engine || handoffSession.channelId != channelId) return false
        fullscreenJob?.cancel(null)
        session = handoffSession.copy(
            pendingFullscreen = true,
            updatedAtMs = System.currentTimeMillis(),
        )
        fullscreenJob = scope.launch {
            delay(15_000L)
            // Still pending after 15 seconds means nothing claimed it for fullscreen, so the field
            // is cleared and the engine released.
            val staleSession = session
            if (staleSession != null && staleSession.pendingFullscreen) {
                session = null
                (staleSession.engine as PlaybackEngine).release()
            }
        }
        return true
    }

    fun releaseSession(engine: ChannelRepository?) {
        val activeSession = session ?: return
        // A null engine clears unconditionally; the engine is not released and the flow is left as
        // is.
        if (engine == null || activeSession.engine === engine) {
            fullscreenJob?.cancel(null)
            session = null
        }
    }
}
