/*
 * Builds three lookup tables once, when the class is initialized, so switch statements over
 * download content type, status and failure kind can index by ordinal instead of comparing
 * constants. Each table is sized to the enum's current constant count and filled with case numbers
 * starting at 1.
 */
package app.data.dao;

import com.evvonia.domain.model.DownloadContentType;
import com.evvonia.domain.model.DownloadFailureKind;
import com.evvonia.domain.model.DownloadStatus;

// Maps enum ordinals to switch case indexes.
public abstract class DownloadEnumSwitchMap {
    /**
     * Indexed by ordinal; a slot never assigned keeps 0, which matches no case, so any constant
     * other than MOVIE and SERIES_EPISODE reads 0.
     */
    public static final int[] $SwitchMap$com$evvonia$domain$model$DownloadContentType;
    public static final int[] $SwitchMap$com$evvonia$domain$model$DownloadStatus;
    public static final int[] $SwitchMap$com$evvonia$domain$model$DownloadFailureKind;

    static {
        int[] contentTypes = new int[DownloadContentType.values().length];
        // The catch lets the table still build when a listed constant is absent from the enum at
        // run time, leaving that slot at 0 instead of failing class initialization.
        try {
            contentTypes[DownloadContentType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            contentTypes[DownloadContentType.SERIES_EPISODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$DownloadContentType = contentTypes;
        // Case numbers follow the listing order, not the ordinals, e.g. COMPLETED maps to 4
        // whatever its ordinal is.
        int[] statuses = new int[DownloadStatus.values().length];
        try {
            statuses[DownloadStatus.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[DownloadStatus.DOWNLOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[DownloadStatus.PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[DownloadStatus.COMPLETED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[DownloadStatus.FAILED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[DownloadStatus.CANCELLED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$DownloadStatus = statuses;
        int[] failureKinds = new int[DownloadFailureKind.values().length];
        try {
            failureKinds[DownloadFailureKind.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            failureKinds[DownloadFailureKind.INSUFFICIENT_STORAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            failureKinds[DownloadFailureKind.STORAGE_UNAVAILABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            failureKinds[DownloadFailureKind.NETWORK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            failureKinds[DownloadFailureKind.SOURCE_UNAVAILABLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            failureKinds[DownloadFailureKind.UNKNOWN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$DownloadFailureKind = failureKinds;
    }
}
