/*
 * Holds the external playback mode as player preferences UI state.
 */
package app.playback2

import com.evvonia.domain.model.ExternalPlaybackMode

data class PlayerPreferencesUiState(
    val externalPlaybackMode: ExternalPlaybackMode
)
