/*
 * Lookup tables that map ProviderType and ChannelNumberingMode ordinals to the case numbers 1, 2
 * and 3 for switch statements elsewhere. Both tables are filled once, when the class initializes.
 * Any ordinal not listed keeps 0.
 */
package app.playback2;

import com.evvonia.domain.model.ChannelNumberingMode;
import com.evvonia.domain.model.ProviderType;

public abstract class ProviderTypeSwitchMaps {
    public static final int[] $SwitchMap$com$evvonia$domain$model$ProviderType;
    public static final int[] $SwitchMap$com$evvonia$domain$model$ChannelNumberingMode;

    static {
        // Sized from values(), so every constant present at run time has a slot.
        int[] providerMap = new int[ProviderType.values().length];
        // Each assignment is guarded on its own, so a constant missing at run time raises
        // NoSuchFieldError that is caught and leaves only that slot at 0, instead of failing class
        // initialization.
        try {
            providerMap[ProviderType.M3U.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            providerMap[ProviderType.XTREAM_CODES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            providerMap[ProviderType.STALKER_PORTAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$ProviderType = providerMap;
        // Same scheme as above: GROUP becomes 1, PROVIDER 2 and HIDDEN 3.
        int[] numberingMap = new int[ChannelNumberingMode.values().length];
        try {
            numberingMap[ChannelNumberingMode.GROUP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            numberingMap[ChannelNumberingMode.PROVIDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            numberingMap[ChannelNumberingMode.HIDDEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$ChannelNumberingMode = numberingMap;
    }
}
