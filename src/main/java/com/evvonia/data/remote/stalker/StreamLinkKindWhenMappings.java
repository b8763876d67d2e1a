/*
 * A second ordinal table for StreamLinkKind with its own case numbering, filled once during class
 * initialization. It is a separate array from the one in PlaybackHintWhenMappings.
 */
package com.evvonia.data.remote.stalker;

// Ordinal lookup table for switches over StreamLinkKind.
public abstract class StreamLinkKindWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The numbering here differs from the other StreamLinkKind table: DIRECT_URL is 1 here but
        // 6 there, so each switch must read the table built for it. TEMP_LINK_WOWZA reads 8.
        int[] mapping = new int[StreamLinkKind.values().length];
        // Each assignment sits in its own try, so one missing constant leaves only its own slot at
        // 0 and does not stop the rest from being filled.
        try {
            mapping[StreamLinkKind.DIRECT_URL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamLinkKind.MULTI_CMD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamLinkKind.PLAY_LIVE_PORTAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamLinkKind.PLAY_MOVIE_PORTAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamLinkKind.LOCALHOST_CMD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamLinkKind.TEMP_LINK_NGINX.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamLinkKind.TEMP_LINK_FLUSSONIC.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamLinkKind.TEMP_LINK_WOWZA.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
