package app.sync4;

import java.io.File;
import java.util.Comparator;

public final class FileAgeComparator implements Comparator<File> {
    @Override
    public final int compare(File left, File right) {
        // The right timestamp is passed first, reversing the usual order.
        return com.google.android.gms.internal.auth.e_2.i(right.lastModified(), left.lastModified());
    }
}
