/*
 * Orders files newest first by comparing last-modified times with the two arguments swapped.
 */
package app.sync4;

import java.io.File;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class FileAgeComparator implements Comparator<File> {
    @Override
    public final int compare(File left, File right) {
        // Example: left modified at 100 and right at 200 gives a positive result, so right sorts
        // first. A missing file reports 0 and sorts last.
        return ComparisonsKt.compareValues(right.lastModified(), left.lastModified());
    }
}
