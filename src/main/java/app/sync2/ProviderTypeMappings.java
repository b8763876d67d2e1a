/*
 * Fills a table sized to ProviderType.values() with case numbers 1, 2 and 3 for XTREAM_CODES, M3U
 * and STALKER_PORTAL; any other constant keeps 0.
 */
package app.sync2;

import com.evvonia.domain.model.ProviderType;

// Ordinal lookup table for switches over ProviderType.
public abstract class ProviderTypeMappings {
    public static final int[] $SwitchMap$com$evvonia$domain$model$ProviderType;

    static {
        int[] mapping = new int[ProviderType.values().length];
        // Each store is guarded, so a constant that is absent at run time leaves its slot at 0
        // instead of failing class initialization.
        try {
            mapping[ProviderType.XTREAM_CODES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProviderType.M3U.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProviderType.STALKER_PORTAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$ProviderType = mapping;
    }
}
