/*
 * Value holder for one staged import session: a long id, channel, movie and series counts, and a
 * list of categories. Instances are compared, hashed and printed field by field.
 */
package app.sync2;

import java.util.ArrayList;

/**
 * Counts and categories of one staged live import session.
 */
public final class StagedLiveImportState {
    public final long sessionId;
    public final int channelCount;
    public final int movieCount;
    public final int seriesCount;
    public final ArrayList categories;

    public StagedLiveImportState(long sessionId, int channelCount, int movieCount, int seriesCount, ArrayList categories) {
        super();
        this.sessionId = sessionId;
        this.channelCount = channelCount;
        this.movieCount = movieCount;
        this.seriesCount = seriesCount;
        // The caller's list is stored as is, not copied, so later changes to it show up here and
        // in equals and hashCode.
        this.categories = categories;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof StagedLiveImportState)) {
            return false;
        }

        if(this.sessionId != ((StagedLiveImportState)other).sessionId) {
            return false;
        }

        if(this.channelCount != ((StagedLiveImportState)other).channelCount) {
            return false;
        }

        if(this.movieCount != ((StagedLiveImportState)other).movieCount) {
            return false;
        }

        if(this.seriesCount != ((StagedLiveImportState)other).seriesCount) {
            return false;
        }

        // ArrayList.equals compares elements in order, so the same categories in a different order
        // make two states unequal. A null categories field throws NullPointerException here and in
        // hashCode.
        return this.categories.equals(((StagedLiveImportState)other).categories);
    }

    @Override
    public final int hashCode() {
        // With sessionId 1, all counts 0 and an empty list: ((1*31)*31)*31 = 29791, times 31 gives
        // 923521, and adding the empty list's hash of 1 gives 923522. Overflow wraps silently.
        return this.categories.hashCode() + (((Long.hashCode(this.sessionId) * 0x1F + Integer.hashCode(this.channelCount)) * 0x1F + Integer.hashCode(this.movieCount)) * 0x1F + Integer.hashCode(this.seriesCount)) * 0x1F;
    }

    @Override
    public final String toString() {
        return "StagedLiveImportState(sessionId=" + this.sessionId + ", channelCount=" + this.channelCount + ", movieCount=" + this.movieCount + ", seriesCount=" + this.seriesCount + ", categories=" + this.categories + ")";
    }
}
