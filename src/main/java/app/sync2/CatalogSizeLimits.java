/*
 * Has no fields and only reports fixed limits of 100000 channels, 200000 movies and 100000 series
 * per provider through toString, with matching equals and hashCode.
 */
package app.sync2;

/**
 * Fixed per-provider catalog size limits.
 */
public final class CatalogSizeLimits {

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof CatalogSizeLimits)) {
            return false;
        }

        // With no state, any two instances compare equal.
        return true;
    }

    @Override
    public final int hashCode() {
        // Always 102400000, because Integer.hashCode returns its argument: 100000 + (100000*31 +
        // 200000)*31.
        return Integer.hashCode(100000) + (Integer.hashCode(100000) * 0x1F + Integer.hashCode(200000)) * 0x1F;
    }

    @Override
    public final String toString() {
        return "CatalogSizeLimits(maxChannelsPerProvider=100000, maxMoviesPerProvider=200000, maxSeriesPerProvider=100000)";
    }
}
