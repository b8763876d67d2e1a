/*
 * Builds, at class load, three ordinal-to-case tables for switch statements elsewhere: one over
 * StalkerMagPreset, one over StalkerAuthMode and one over StalkerPortalFingerprint. Each array has
 * one slot per enum constant, and only the constants named below get a nonzero case number, so any
 * other constant falls to the default branch.
 */
package com.evvonia.data.remote.stalker;

import com.evvonia.domain.model.StalkerAuthMode;
import com.evvonia.domain.model.StalkerMagPreset;
import com.evvonia.domain.model.StalkerPortalFingerprint;

public abstract class MagPresetSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        int[] presetMap = new int[StalkerMagPreset.values().length];
        // A NoSuchFieldError caught here means the constant was absent when this class loaded; its
        // slot stays 0 and filling continues with the next constant.
        try {
            presetMap[StalkerMagPreset.GENERIC_SAFE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            presetMap[StalkerMagPreset.MAG250_LEGACY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            presetMap[StalkerMagPreset.MAG254_STRICT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            presetMap[StalkerMagPreset.MINISTRA_MODERN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = presetMap;
        // All four StalkerAuthMode constants named below get cases 1 to 4 in the order written,
        // not in ordinal order; AUTO, for example, is case 4 wherever it sits in the enum.
        int[] authModeMap = new int[StalkerAuthMode.values().length];
        try {
            authModeMap[StalkerAuthMode.CREDENTIALS_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            authModeMap[StalkerAuthMode.MAC_PLUS_CREDENTIALS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            authModeMap[StalkerAuthMode.MAC_ONLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            authModeMap[StalkerAuthMode.AUTO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = authModeMap;
        // Six fingerprint constants get cases 1 to 6. For example, the slot at MODULE_GATED's
        // ordinal holds 6, so a switch reading this table jumps to its sixth case; a constant not
        // listed reads 0.
        int[] fingerprintMap = new int[StalkerPortalFingerprint.values().length];
        try {
            fingerprintMap[StalkerPortalFingerprint.BASIC_MAC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fingerprintMap[StalkerPortalFingerprint.STRICT_MAG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fingerprintMap[StalkerPortalFingerprint.TEMP_LINK_STRICT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            fingerprintMap[StalkerPortalFingerprint.AUTH_ONLY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            fingerprintMap[StalkerPortalFingerprint.AUTH_STRICT_MAG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            fingerprintMap[StalkerPortalFingerprint.MODULE_GATED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = fingerprintMap;
    }
}
