/*
 * Builds, once at class load, a table from each LibrarySortBy constant's ordinal() to a case
 * number from 1 to 6, and publishes it in $SwitchMap$app$browse$SortOption. The array is sized to
 * LibrarySortBy.values().length, so every ordinal has a slot, and any slot not written keeps 0.
 */
package app.browse;

import com.evvonia.domain.model.LibrarySortBy;

public abstract class SortEnumSwitchMaps {
    public static final int[] $SwitchMap$app$browse$SortOption;

    static {
        // These slots are written by fixed index 0 to 3, so they follow HomeRow's declaration
        // order rather than ordinal().
        int[] iArr = new int[HomeRow.values().length];
        try {
            HomeRow sortOption = HomeRow.FAVORITES;
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            HomeRow sortOption = HomeRow.FAVORITES;
            iArr[1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            HomeRow sortOption = HomeRow.FAVORITES;
            iArr[2] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            HomeRow sortOption = HomeRow.FAVORITES;
            iArr[3] = 4;
        } catch (NoSuchFieldError e4) {
        }
        int[] iArr2 = new int[LibrarySortBy.values().length];
        // Each write has its own try, so a LibrarySortBy constant missing at run time leaves only
        // its own slot at 0 and the remaining entries are still filled. For example, UPDATED's
        // slot holds 4.
        try {
            iArr2[LibrarySortBy.LIBRARY.ordinal()] = 1;
        } catch (NoSuchFieldError e5) {
        }
        try {
            iArr2[LibrarySortBy.TITLE.ordinal()] = 2;
        } catch (NoSuchFieldError e6) {
        }
        try {
            iArr2[LibrarySortBy.RELEASE.ordinal()] = 3;
        } catch (NoSuchFieldError e7) {
        }
        try {
            iArr2[LibrarySortBy.UPDATED.ordinal()] = 4;
        } catch (NoSuchFieldError e8) {
        }
        try {
            iArr2[LibrarySortBy.RATING.ordinal()] = 5;
        } catch (NoSuchFieldError e9) {
        }
        try {
            iArr2[LibrarySortBy.WATCH_COUNT.ordinal()] = 6;
        } catch (NoSuchFieldError e10) {
        }
        $SwitchMap$app$browse$SortOption = iArr2;
    }
}
