/*
 * Immutable value holding a category id, an anchor time and two flags. It is compared, hashed and
 * printed field by field, so two seeds with equal fields act as the same key.
 */
package app.guide;

public final class GuideSelectionSeed {
    public final long requestedCategoryId;
    public final long anchorTime;
    public final boolean favoritesOnly;
    public final boolean isStartupSelection;

    public GuideSelectionSeed(long requestedCategoryId, long anchorTime, boolean favoritesOnly, boolean isStartupSelection) {
        this.requestedCategoryId = requestedCategoryId;
        this.anchorTime = anchorTime;
        this.favoritesOnly = favoritesOnly;
        this.isStartupSelection = isStartupSelection;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GuideSelectionSeed)) {
            return false;
        }
        GuideSelectionSeed seed = (GuideSelectionSeed) other;
        // Equal only when all four fields match; because the class is final, no subclass can
        // change this.
        return this.requestedCategoryId == seed.requestedCategoryId &&
               this.anchorTime == seed.anchorTime &&
               this.favoritesOnly == seed.favoritesOnly &&
               this.isStartupSelection == seed.isStartupSelection;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.requestedCategoryId) * 31;
        // A 31-multiplier chain over the four fields in declaration order. Example: with both ids
        // 0 and both flags false, ((0*31 + 0)*31 + 1237)*31 + 1237 = 39584, since
        // Boolean.hashCode(false) is 1237.
        int partial = ((result + Long.hashCode(this.anchorTime)) * 31 + Boolean.hashCode(this.favoritesOnly)) * 31;
        return Boolean.hashCode(this.isStartupSelection) + partial;
    }

    @Override
    public final String toString() {
        return new StringBuilder("GuideSelectionSeed(requestedCategoryId=")
                .append(this.requestedCategoryId).append(", anchorTime=").append(this.anchorTime)
                .append(", favoritesOnly=").append(this.favoritesOnly).append(", isStartupSelection=").append(this.isStartupSelection).append(")").toString();
    }
}
