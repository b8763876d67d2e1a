/*
 * A DataResult that carries only a list of warnings. Its item list and strategy name appear in
 * toString only, as a fixed empty list and category_bulk.
 */
package app.sync2;

import java.util.List;

public final class PartialSyncResult implements DataResult {
    public final List warnings;

    public PartialSyncResult(List warnings) {
        this.warnings = warnings;
    }

    /**
     * The same instance is equal at once, and any non-PartialSyncResult, null included, is
     * unequal.
     */
    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof PartialSyncResult) {
                PartialSyncResult other = (PartialSyncResult) object;
                // EmptyList.INSTANCE is compared with itself, so only the warnings lists can make two
                // results differ.
                if (kotlin.collections.EmptyList.INSTANCE.equals(kotlin.collections.EmptyList.INSTANCE) && warnings.equals(other.warnings)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * An empty warnings list hashes to 1, giving 1 - 1268081902 = -1268081901. Equal warnings
     * lists give equal hashes.
     */
    @Override
    public final int hashCode() {
        return warnings.hashCode() - 1268081902;
    }

    @Override
    public final String toString() {
        return "Partial(strategyName=category_bulk, items=" + kotlin.collections.EmptyList.INSTANCE + ", warnings=" + warnings + ")";
    }
}
