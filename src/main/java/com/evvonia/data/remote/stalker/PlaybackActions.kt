package com.evvonia.data.remote.stalker

import com.evvonia.domain.model.StalkerPlaybackBackendHint

/** One way to play a stream: its [url], the kind of link it is, and the backend [key] it stands for. */
data class PlaybackActions(
    val key: StalkerPlaybackBackendHint,
    val backendKind: StreamLinkKind,
    val url: String,
)
