/*
 * Builds, once when the class loads, an int array indexed by ProviderXtreamLiveSyncMode ordinal:
 * CATEGORY_BY_CATEGORY maps to 1, STREAM_ALL to 2 and AUTO to 3, and any other constant stays 0.
 */
package app.sync2;

import com.evvonia.domain.model.ProviderXtreamLiveSyncMode;

/**
 * Switch tables mapping enum constants to case indices.
 */
public abstract class XtreamLiveSyncModeMap {
    public static final int[] $SwitchMap$com$evvonia$domain$model$ProviderXtreamLiveSyncMode;

    static {
        // Sizing the array from values().length gives every constant an ordinal slot, so lookups
        // never fall outside the array.
        int[] modes = new int[ProviderXtreamLiveSyncMode.values().length];
        // Each store sits in its own try, so a constant missing at run time leaves only its own
        // slot at 0.
        try {
            modes[ProviderXtreamLiveSyncMode.CATEGORY_BY_CATEGORY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modes[ProviderXtreamLiveSyncMode.STREAM_ALL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modes[ProviderXtreamLiveSyncMode.AUTO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The static field is assigned only after all three entries are written.
        $SwitchMap$com$evvonia$domain$model$ProviderXtreamLiveSyncMode = modes;
        int[] reasons = new int[SyncReason.values().length];
        try {
            reasons[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SyncReason reason = SyncReason.INITIAL_ONBOARDING;
            reasons[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SyncReason reason = SyncReason.INITIAL_ONBOARDING;
            reasons[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SyncReason reason = SyncReason.INITIAL_ONBOARDING;
            reasons[1] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
