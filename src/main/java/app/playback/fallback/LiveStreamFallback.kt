package app.playback.fallback

import app.streams.fallbackToLiveTs
import com.evvonia.domain.model.StreamInfo

/** The stream the stall monitor falls back to when HLS keeps stalling. */
object LiveStreamFallback {
    @JvmStatic
    fun fallbackFor(info: StreamInfo): StreamInfo? = fallbackToLiveTs(info)
}
