package app.playback.recovery

import app.playback.policy.RecoveryStep
import app.playback.policy.ResolvedStreamType

/** Which stall recoveries may run for a stream and provider. */
object RecoveryPolicy {
    /**
     * A Stalker portal hands out one live connection per device: reopening a live MPEG-TS stream
     * there (a full reprepare or a decoder fallback) would knock the playing one off, so neither is
     * tried. Everything else may recover.
     */
    @JvmStatic
    fun isAllowed(step: RecoveryStep, type: ResolvedStreamType?, providerKind: String?): Boolean =
        !(providerKind == "STALKER_PORTAL" && type == ResolvedStreamType.MPEG_TS_LIVE)
}
