/*
 * Carries a resolved stream URL with its request headers and optional user agent, plus the link
 * kind and the endpoint, cookie and backend settings from the domain model.
 */
package com.evvonia.data.remote.stalker

import com.evvonia.domain.model.StalkerCookieMode
import com.evvonia.domain.model.StalkerEndpointPreference
import com.evvonia.domain.model.StalkerPlaybackBackendHint

data class StalkerPlaybackInfo(
    val url: String,
    val headers: Map<String, String>,
    val userAgent: String?,
    val playbackMode: StreamLinkKind,
    val endpointPreference: StalkerEndpointPreference,
    val cookieMode: StalkerCookieMode,
    val backendHint: StalkerPlaybackBackendHint,
)
