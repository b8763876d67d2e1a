/*
 * Maps each StalkerAuthMode constant to a case number by its ordinal; the table is built once,
 * when the class initializes, and switches over the auth mode branch on it.
 */
package com.evvonia.data.remote.stalker;

import com.evvonia.domain.model.StalkerAuthMode;

// Ordinal lookup table for switches over StalkerAuthMode.
public abstract class StalkerAuthModeWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized by the enum's constant count. For example, MAC_PLUS_CREDENTIALS reads
        // 3, and a constant absent at run time is skipped by its catch, so its slot stays 0.
        int[] mapping = new int[StalkerAuthMode.values().length];
        try {
            mapping[StalkerAuthMode.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StalkerAuthMode.MAC_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StalkerAuthMode.MAC_PLUS_CREDENTIALS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StalkerAuthMode.CREDENTIALS_ONLY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
