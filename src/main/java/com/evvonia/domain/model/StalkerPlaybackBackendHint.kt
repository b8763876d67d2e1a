/*
 * Six Stalker playback backend hints, AUTO among them; the enum holds no data.
 */
package com.evvonia.domain.model

enum class StalkerPlaybackBackendHint {
    DIRECT,
    PLAY_LIVE,
    PLAY_MOVIE,
    TEMP_LINK,
    TEMP_LINK_STRICT,
    AUTO,
}
