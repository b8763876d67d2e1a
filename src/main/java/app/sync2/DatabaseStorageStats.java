/*
 * Immutable value holding five long measurements given to the constructor. equals, hashCode and
 * toString all use the five fields in the same order, so two instances with equal fields compare
 * equal and hash alike.
 */
package app.sync2;

public final class DatabaseStorageStats {
    public final long freelistCount;
    public final long mainDbBytes;
    public final long pageCount;
    public final long pageSizeBytes;
    public final long walBytes;

    public DatabaseStorageStats(final long pageSizeBytes, final long pageCount, final long freelistCount, final long mainDbBytes, final long walBytes) {
        this.pageSizeBytes = pageSizeBytes;
        this.pageCount = pageCount;
        this.freelistCount = freelistCount;
        this.mainDbBytes = mainDbBytes;
        this.walBytes = walBytes;
    }

    /**
     * Returns false for null or any other type, then compares each long with != and stops at the
     * first difference.
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DatabaseStorageStats)) {
            return false;
        }
        if (this.pageSizeBytes != ((DatabaseStorageStats)other).pageSizeBytes) {
            return false;
        }
        if (this.pageCount != ((DatabaseStorageStats)other).pageCount) {
            return false;
        }
        if (this.freelistCount != ((DatabaseStorageStats)other).freelistCount) {
            return false;
        }
        if (this.mainDbBytes != ((DatabaseStorageStats)other).mainDbBytes) {
            return false;
        }
        if (this.walBytes != ((DatabaseStorageStats)other).walBytes) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields with the factor 31 in int arithmetic, which can wrap. pageSizeBytes 4096
     * with the rest 0 gives 4096*31^4 = 3782742016, which is stored as -512225280.
     */
    @Override
    public int hashCode() {
        int result = Long.hashCode(this.pageSizeBytes);
        result = result * 31 + Long.hashCode(this.pageCount);
        result = result * 31 + Long.hashCode(this.freelistCount);
        result = result * 31 + Long.hashCode(this.mainDbBytes);
        return result * 31 + Long.hashCode(this.walBytes);
    }

    /**
     * Prints every field by name in declaration order, e.g.
     * DatabaseStorageStats(pageSizeBytes=4096, pageCount=0, ...).
     */
    @Override
    public String toString() {
        return "DatabaseStorageStats(pageSizeBytes=" + this.pageSizeBytes + ", pageCount=" + this.pageCount + ", freelistCount=" + this.freelistCount + ", mainDbBytes=" + this.mainDbBytes + ", walBytes=" + this.walBytes + ")";
    }
}
