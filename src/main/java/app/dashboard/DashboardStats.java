/*
 * Immutable holder for six dashboard counts, with equality, hashing and a text form that all cover
 * every field.
 */
package app.dashboard;

public final class DashboardStats {
    public final int favoriteChannelCount;
    public final int liveChannelCount;
    public final int continueWatchingCount;
    public final int movieLibraryCount;
    public final int recentChannelCount;
    public final int seriesLibraryCount;

    /**
     * Arguments come in live, favorite, recent, continue-watching, movie, series order, which
     * differs from the field declaration order, so callers must follow this parameter order and
     * not the fields.
     */
    public DashboardStats(int liveChannelCount, int favoriteChannelCount,
                          int recentChannelCount, int continueWatchingCount,
                          int movieLibraryCount, int seriesLibraryCount) {
        this.liveChannelCount = liveChannelCount;
        this.favoriteChannelCount = favoriteChannelCount;
        this.recentChannelCount = recentChannelCount;
        this.continueWatchingCount = continueWatchingCount;
        this.movieLibraryCount = movieLibraryCount;
        this.seriesLibraryCount = seriesLibraryCount;
    }

    /**
     * Equal only when the other object is a DashboardStats and all six counts match. Comparison
     * stops at the first count that differs.
     */
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DashboardStats)) return false;
        DashboardStats stats = (DashboardStats) obj;
        if (this.liveChannelCount != stats.liveChannelCount) return false;
        if (this.favoriteChannelCount != stats.favoriteChannelCount) return false;
        if (this.recentChannelCount != stats.recentChannelCount) return false;
        if (this.continueWatchingCount != stats.continueWatchingCount) return false;
        if (this.movieLibraryCount != stats.movieLibraryCount) return false;
        return this.seriesLibraryCount == stats.seriesLibraryCount;
    }

    /**
     * Folds the counts in constructor order with a multiplier of 31 in int arithmetic, which wraps
     * on overflow. Series is added last with no multiply after it. With every count 1: 32, 993,
     * 30784 and 954305, then times 31 gives 29583455, plus 1 gives 29583456.
     */
    public final int hashCode() {
        return java.lang.Integer.hashCode(this.seriesLibraryCount)
                + ((((java.lang.Integer.hashCode(this.liveChannelCount) * 31 + Integer.hashCode(this.favoriteChannelCount)) * 31 + Integer.hashCode(this.recentChannelCount)) * 31 + Integer.hashCode(this.continueWatchingCount)) * 31 + Integer.hashCode(this.movieLibraryCount)) * 31;
    }

    /**
     * Prints the counts as name=value pairs in constructor order, such as
     * DashboardStats(liveChannelCount=3, ..., seriesLibraryCount=0).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("DashboardStats(liveChannelCount=");
        sb.append(this.liveChannelCount);
        sb.append(", favoriteChannelCount=");
        sb.append(this.favoriteChannelCount);
        sb.append(", recentChannelCount=");
        sb.append(this.recentChannelCount);
        sb.append(", continueWatchingCount=");
        sb.append(this.continueWatchingCount);
        sb.append(", movieLibraryCount=");
        sb.append(this.movieLibraryCount);
        sb.append(", seriesLibraryCount=");
        return sb.append(this.seriesLibraryCount).append(")").toString();
    }
}
