package com.evvonia.domain.model

data class PlaybackCompatibilityRecord(
    val key: PlaybackCompatibilityKey,
    val failureType: String?,
    val lastFailedAt: Long?,
    val lastSucceededAt: Long?,
    val failureCount: Int,
    val successCount: Int,
) {
    /**
     * Failed more than once and not played since its last failure: the player avoids this
     * combination. A single failure may be a network hiccup.
     */
    val isKnownBad: Boolean
        get() = failureCount >= 2 && lastFailedAt != null && (lastSucceededAt == null || lastFailedAt > lastSucceededAt)
}
