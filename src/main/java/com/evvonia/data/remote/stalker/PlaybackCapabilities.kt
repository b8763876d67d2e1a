package com.evvonia.data.remote.stalker

/** What a portal showed while resolving a stream. */
data class PlaybackCapabilities(
    val usedCreateLink: Boolean,
    val temporaryLinks: Boolean,
    val needsCookies: Boolean,
)
