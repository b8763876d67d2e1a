/*
 * Immutable holder of four boolean flags, compared, hashed and printed field by field. The int
 * constructor derives only attemptedFullCatalog from its argument and sets the other three to
 * false.
 */
package app.sync2;

public final class XtreamStrategyFeedback {

    public final boolean preferredSegmentedFirst;
    public final boolean attemptedFullCatalog;
    public final boolean fullCatalogUnsafe;
    public final boolean segmentedStressDetected;

    // attemptedFullCatalog is set unless bit 2 of flags is set
    public XtreamStrategyFeedback(int flags) {
        // Only mask 2 is tested: flags 5 (0b101) gives attemptedFullCatalog true, while 2, 3 and 6
        // give false.
        this(false, (flags & 2) == 0, false, false);
    }

    public XtreamStrategyFeedback(boolean preferredSegmentedFirst, boolean attemptedFullCatalog, boolean fullCatalogUnsafe, boolean segmentedStressDetected) {
        super();
        this.preferredSegmentedFirst = preferredSegmentedFirst;
        this.attemptedFullCatalog = attemptedFullCatalog;
        this.fullCatalogUnsafe = fullCatalogUnsafe;
        this.segmentedStressDetected = segmentedStressDetected;
    }

    /**
     * Only segmentedStressDetected has a getter here; the other flags are read through their
     * public final fields.
     */
    public final boolean getSegmentedStressDetected() {
        return this.segmentedStressDetected;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof XtreamStrategyFeedback)) {
            return false;
        }

        if(this.preferredSegmentedFirst != ((XtreamStrategyFeedback)other).preferredSegmentedFirst) {
            return false;
        }

        if(this.attemptedFullCatalog != ((XtreamStrategyFeedback)other).attemptedFullCatalog) {
            return false;
        }

        if(this.fullCatalogUnsafe != ((XtreamStrategyFeedback)other).fullCatalogUnsafe) {
            return false;
        }

        // Returns true exactly when all four flags match.
        return this.segmentedStressDetected != ((XtreamStrategyFeedback)other).segmentedStressDetected ? false : true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1237 for false and 1231 for true. For the int constructor with
        // flags 0, where only attemptedFullCatalog is true, the result is ((1237*31 + 1231)*31 +
        // 1237)*31 + 1237 = 38074042.
        return Boolean.hashCode(this.segmentedStressDetected) + ((Boolean.hashCode(this.preferredSegmentedFirst) * 0x1F + Boolean.hashCode(this.attemptedFullCatalog)) * 0x1F + Boolean.hashCode(this.fullCatalogUnsafe)) * 0x1F;
    }

    @Override
    public final String toString() {
        return "XtreamStrategyFeedback(preferredSegmentedFirst=" + this.preferredSegmentedFirst + ", attemptedFullCatalog=" + this.attemptedFullCatalog + ", fullCatalogUnsafe=" + this.fullCatalogUnsafe + ", segmentedStressDetected=" + this.segmentedStressDetected + ")";
    }
}
