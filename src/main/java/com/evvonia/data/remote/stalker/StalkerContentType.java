package com.evvonia.data.remote.stalker;

/**
 * Each constant carries a fixed lowercase segment, so renaming a constant leaves the emitted
 * segment unchanged.
 */
public enum StalkerContentType {
    LIVE("live"),
    ARCHIVE("archive"),
    MOVIE("movie"),
    EPISODE("episode");

    private static final S7.a_2 $ENTRIES = M3.I_2.h(values());
    private final String pathSegment;

    StalkerContentType(String str) {
        this.pathSegment = str;
    }

    public final String getPathSegment() {
        return this.pathSegment;
    }
}
