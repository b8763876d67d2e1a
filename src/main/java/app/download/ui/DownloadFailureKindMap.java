/*
 * Builds, once at class load, a table indexed by DownloadFailureKind ordinal that gives the
 * numbers 1 to 6 for NONE, INSUFFICIENT_STORAGE, STORAGE_UNAVAILABLE, NETWORK, SOURCE_UNAVAILABLE
 * and UNKNOWN, in that order.
 */
package app.download.ui;

import com.evvonia.domain.model.DownloadFailureKind;

public abstract class DownloadFailureKindMap {
    public static final int[] $SwitchMap$com$evvonia$domain$model$DownloadFailureKind;

    // Maps each failure kind's ordinal to its case number; kinds missing at runtime are skipped
    static {
        // Sized from values().length so every ordinal indexes in range. Slots for constants not
        // listed below stay 0; for example, the entry at NETWORK.ordinal() becomes 4.
        int[] ordinals = new int[DownloadFailureKind.values().length];
        try {
            ordinals[DownloadFailureKind.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[DownloadFailureKind.INSUFFICIENT_STORAGE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[DownloadFailureKind.STORAGE_UNAVAILABLE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[DownloadFailureKind.NETWORK.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[DownloadFailureKind.SOURCE_UNAVAILABLE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[DownloadFailureKind.UNKNOWN.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$evvonia$domain$model$DownloadFailureKind = ordinals;
    }
}
