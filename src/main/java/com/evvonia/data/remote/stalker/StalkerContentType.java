/*
 * Four content kinds, each holding a fixed lowercase string that getPathSegment returns; ARCHIVE,
 * for example, returns "archive". $ENTRIES lists the constants in declaration order.
 */
package com.evvonia.data.remote.stalker;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StalkerContentType {
    LIVE("live"),
    ARCHIVE("archive"),
    MOVIE("movie"),
    EPISODE("episode");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String pathSegment;

    StalkerContentType(String str) {
        this.pathSegment = str;
    }

    public final String getPathSegment() {
        return this.pathSegment;
    }
}
