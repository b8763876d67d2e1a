/*
 * Wraps one TMDB id as a value: equality and hash depend only on tmdbId, and toString prints it.
 */
package app.data.dao;

public final class TmdbIdMapping {
    public final long tmdbId;

    public TmdbIdMapping(long tmdbId) {
        this.tmdbId = tmdbId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TmdbIdMapping)) {
            return false;
        }
        return this.tmdbId == ((TmdbIdMapping) obj).tmdbId;
    }

    @Override
    public final int hashCode() {
        // Folds the upper and lower 32 bits together, so small ids hash to themselves, e.g. 550
        // gives 550.
        return Long.hashCode(this.tmdbId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TmdbIdMapping(tmdbId=");
        return sb.append(this.tmdbId).append(")").toString();
    }
}
