/*
 * Lookup table for switch statements on ChannelNumberingMode. It maps each constant's ordinal to a
 * case number: GROUP to 1, PROVIDER to 2 and HIDDEN to 3. Any other constant keeps the array
 * default 0.
 */
package app.livetv;

import com.evvonia.domain.model.ChannelNumberingMode;

public abstract class ChannelNumberingModeMap {
    public static final int[] $SwitchMap$com$evvonia$domain$model$ChannelNumberingMode;

    static {
        int[] mapping = new int[ChannelNumberingMode.values().length];

        // Each entry sits in its own try, so a constant missing at run time raises
        // NoSuchFieldError and leaves only that slot at 0.
        try {
            mapping[ChannelNumberingMode.GROUP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            mapping[ChannelNumberingMode.PROVIDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            mapping[ChannelNumberingMode.HIDDEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$com$evvonia$domain$model$ChannelNumberingMode = mapping;
    }
}
