/*
 * Contract for a playback backend: it reports its StreamLinkKind, checks a PlaybackActions portal
 * for account validity and reachability, and attempts playback from a descriptor, profile, backend
 * hint and cookie mode, each answering with a boolean.
 */
package com.evvonia.data.remote.stalker;

import com.evvonia.domain.model.StalkerCookieMode;
import com.evvonia.domain.model.StalkerPlaybackBackendHint;
import com.evvonia.domain.model.StalkerPortalProfile;

public interface StalkerPlaybackResolver {
    StreamLinkKind getBackendKind();

    boolean isAccountValid(PlaybackActions portal);

    boolean isPortalReachable(PlaybackActions portal);

    boolean resolvePlayback(StalkerPlaybackDescriptor descriptor, PlaybackActions portal, StalkerPortalProfile profile, StalkerPlaybackBackendHint backendHint, StalkerCookieMode cookieMode);
}
