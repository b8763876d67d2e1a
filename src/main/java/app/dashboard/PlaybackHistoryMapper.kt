/*
 * Function values that classify playback history entries as live and extract their identifying
 * keys.
 */
package app.dashboard

import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.PlaybackHistory

internal val isLiveHistory: (PlaybackHistory) -> Boolean = { it.contentType == ContentType.LIVE }

/**
 * Null ids still pair, so entries lacking both ids share a key.
 */
internal val historyKey: (PlaybackHistory) -> Pair<Long?, Long?> = { it.providerId to it.contentId }

internal val historyContentId: (PlaybackHistory) -> Long? = { it.contentId }
