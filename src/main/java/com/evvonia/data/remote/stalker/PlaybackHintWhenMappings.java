/*
 * Builds two ordinal-indexed tables once, when the class initializes. They translate
 * StreamLinkKind and StalkerPlaybackBackendHint constants into small case numbers for switch
 * statements. A switch reads table[constant.ordinal()] and branches on the number, and a slot that
 * is never assigned stays 0.
 */
package com.evvonia.data.remote.stalker;

import com.evvonia.domain.model.StalkerPlaybackBackendHint;

// Ordinal lookup tables for switches over StreamLinkKind and StalkerPlaybackBackendHint.
public abstract class PlaybackHintWhenMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // The array is sized from the enum's current constant count, so every ordinal is a valid
        // index; a switch on TEMP_LINK_FLUSSONIC reads 1, and one on DIRECT_URL reads 6.
        int[] linkKindMapping = new int[StreamLinkKind.values().length];
        // A constant missing from the enum at run time throws NoSuchFieldError; the catch leaves
        // that slot at 0 and filling continues with the next entry.
        try {
            linkKindMapping[StreamLinkKind.TEMP_LINK_FLUSSONIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            linkKindMapping[StreamLinkKind.TEMP_LINK_WOWZA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            linkKindMapping[StreamLinkKind.TEMP_LINK_NGINX.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            linkKindMapping[StreamLinkKind.PLAY_LIVE_PORTAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            linkKindMapping[StreamLinkKind.PLAY_MOVIE_PORTAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            linkKindMapping[StreamLinkKind.DIRECT_URL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            linkKindMapping[StreamLinkKind.LOCALHOST_CMD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            linkKindMapping[StreamLinkKind.MULTI_CMD.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = linkKindMapping;
        // The hint table restarts its numbering at 1, so DIRECT maps to 1 and AUTO to 6; any hint
        // not listed here reads 0.
        int[] hintMapping = new int[StalkerPlaybackBackendHint.values().length];
        try {
            hintMapping[StalkerPlaybackBackendHint.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            hintMapping[StalkerPlaybackBackendHint.PLAY_LIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            hintMapping[StalkerPlaybackBackendHint.PLAY_MOVIE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            hintMapping[StalkerPlaybackBackendHint.TEMP_LINK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            hintMapping[StalkerPlaybackBackendHint.TEMP_LINK_STRICT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            hintMapping[StalkerPlaybackBackendHint.AUTO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = hintMapping;
    }
}
