/*
 * Builds three lookup tables from enum ordinal to a 1-based case number, for ProviderType,
 * LibrarySortBy and LibraryFilterType. Each table is sized to its enum's constant count, so any
 * constant left unassigned keeps 0. The numbers follow the order of assignment here, not the
 * ordinals.
 */
package app.sync;

import com.evvonia.domain.model.LibraryFilterType;
import com.evvonia.domain.model.LibrarySortBy;
import com.evvonia.domain.model.ProviderType;

public abstract class ProviderLibrarySwitchMap {

    public static final int[] $SwitchMap$com$evvonia$domain$model$ProviderType;
    public static final int[] $SwitchMap$com$evvonia$domain$model$LibrarySortBy;
    public static final int[] $SwitchMap$com$evvonia$domain$model$LibraryFilterType;

    static {
        // Three provider types get 1, 2 and 3; any other ProviderType constant stays 0.
        int[] providerTypes = new int[ProviderType.values().length];
        // Catching NoSuchFieldError lets the table build even when a named constant is missing
        // from the enum at run time; only that entry is skipped.
        try {
            providerTypes[ProviderType.XTREAM_CODES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            providerTypes[ProviderType.STALKER_PORTAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            providerTypes[ProviderType.M3U.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$ProviderType = providerTypes;
        // LIBRARY through WATCH_COUNT get 1 to 6; if TITLE were declared first, sortBy[0] would
        // hold 2.
        int[] sortBy = new int[LibrarySortBy.values().length];
        try {
            sortBy[LibrarySortBy.LIBRARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sortBy[LibrarySortBy.TITLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sortBy[LibrarySortBy.RELEASE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sortBy[LibrarySortBy.UPDATED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sortBy[LibrarySortBy.RATING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            sortBy[LibrarySortBy.WATCH_COUNT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$LibrarySortBy = sortBy;
        // ALL through RECENTLY_UPDATED get 1 to 6, in a table built independently of the other
        // two.
        int[] filterTypes = new int[LibraryFilterType.values().length];
        try {
            filterTypes[LibraryFilterType.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            filterTypes[LibraryFilterType.FAVORITES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            filterTypes[LibraryFilterType.IN_PROGRESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            filterTypes[LibraryFilterType.UNWATCHED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            filterTypes[LibraryFilterType.TOP_RATED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            filterTypes[LibraryFilterType.RECENTLY_UPDATED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$LibraryFilterType = filterTypes;
    }
}
