/*
 * Builds two lookup tables at class load, one for LibraryFilterType and one for LibrarySortBy.
 * Each table maps a constant's ordinal() to a case number from 1 to 6. Each array is sized to
 * values().length, so every ordinal has a slot, and a slot for an ordinal not listed here keeps 0.
 */
package app.browse;

import com.evvonia.domain.model.LibraryFilterType;
import com.evvonia.domain.model.LibrarySortBy;

public abstract class LibraryEnumSwitchMaps {
    public static final int[] $SwitchMap$com$evvonia$domain$model$LibraryFilterType;
    public static final int[] $SwitchMap$com$evvonia$domain$model$LibrarySortBy;

    static {
        int[] iArr = new int[LibraryFilterType.values().length];
        // Each write sits in its own try. A constant missing at run time then raises
        // NoSuchFieldError for that entry alone: its slot stays 0 and the remaining entries are
        // still filled.
        try {
            iArr[LibraryFilterType.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[LibraryFilterType.FAVORITES.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[LibraryFilterType.IN_PROGRESS.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr[LibraryFilterType.UNWATCHED.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            iArr[LibraryFilterType.RECENTLY_UPDATED.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            iArr[LibraryFilterType.TOP_RATED.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        // Example: IN_PROGRESS's slot holds 3 whatever its ordinal is, because the slot is found
        // through ordinal() at run time, so reordering the enum constants does not change the case
        // numbers.
        $SwitchMap$com$evvonia$domain$model$LibraryFilterType = iArr;
        int[] iArr2 = new int[LibrarySortBy.values().length];
        try {
            iArr2[LibrarySortBy.LIBRARY.ordinal()] = 1;
        } catch (NoSuchFieldError e7) {
        }
        try {
            iArr2[LibrarySortBy.TITLE.ordinal()] = 2;
        } catch (NoSuchFieldError e8) {
        }
        try {
            iArr2[LibrarySortBy.RELEASE.ordinal()] = 3;
        } catch (NoSuchFieldError e9) {
        }
        try {
            iArr2[LibrarySortBy.UPDATED.ordinal()] = 4;
        } catch (NoSuchFieldError e10) {
        }
        try {
            iArr2[LibrarySortBy.RATING.ordinal()] = 5;
        } catch (NoSuchFieldError e11) {
        }
        try {
            iArr2[LibrarySortBy.WATCH_COUNT.ordinal()] = 6;
        } catch (NoSuchFieldError e12) {
        }
        $SwitchMap$com$evvonia$domain$model$LibrarySortBy = iArr2;
    }
}
