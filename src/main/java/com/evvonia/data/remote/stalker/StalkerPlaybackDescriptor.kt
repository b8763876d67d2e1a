/*
 * Holds a primary stream link kind, its candidate playback actions and the playback capabilities.
 */
package com.evvonia.data.remote.stalker

data class StalkerPlaybackDescriptor(
    val primaryMode: StreamLinkKind,
    val candidates: List<PlaybackActions>,
    val capabilities: PlaybackCapabilities
)
