/*
 * Built once when the class is loaded; each array is sized by values().length and indexed by
 * ordinal.
 */
package app.download;

import com.evvonia.domain.model.DownloadContentType;
import com.evvonia.domain.model.DownloadFailureKind;

// Ordinal lookup tables used by switch statements over the download enums.
public abstract class DownloadMappings {
    /**
     * Maps DownloadFailureKind ordinals to 1 through 6 in the order assigned below; a constant not
     * assigned keeps 0.
     */
    public static final int[] $SwitchMap$com$evvonia$domain$model$DownloadFailureKind;
    public static final int[] $SwitchMap$com$evvonia$domain$model$DownloadContentType;

    static {
        // Each assignment sits in its own try, so a constant missing at run time throws
        // NoSuchFieldError only for its own slot, which stays 0, instead of failing class setup;
        // for example the slot at NETWORK's ordinal holds 4.
        int[] failureKinds = new int[DownloadFailureKind.values().length];
        try {
            failureKinds[DownloadFailureKind.INSUFFICIENT_STORAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            failureKinds[DownloadFailureKind.STORAGE_UNAVAILABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            failureKinds[DownloadFailureKind.SOURCE_UNAVAILABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            failureKinds[DownloadFailureKind.NETWORK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            failureKinds[DownloadFailureKind.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            failureKinds[DownloadFailureKind.NONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$DownloadFailureKind = failureKinds;
        // DownloadContentType gets case 1 for MOVIE and 2 for SERIES_EPISODE; any other constant
        // maps to 0.
        int[] contentTypes = new int[DownloadContentType.values().length];
        try {
            contentTypes[DownloadContentType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            contentTypes[DownloadContentType.SERIES_EPISODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$DownloadContentType = contentTypes;
    }
}
