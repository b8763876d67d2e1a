/*
 * Lists eight kinds of stream link, from a direct URL through portal-play and temp-link forms to a
 * multi-command link.
 */
package com.evvonia.data.remote.stalker;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StreamLinkKind {
    DIRECT_URL,
    LOCALHOST_CMD,
    PLAY_LIVE_PORTAL,
    PLAY_MOVIE_PORTAL,
    TEMP_LINK_NGINX,
    TEMP_LINK_FLUSSONIC,
    TEMP_LINK_WOWZA,
    MULTI_CMD;

    /**
     * ENTRIES lists all constants in declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
