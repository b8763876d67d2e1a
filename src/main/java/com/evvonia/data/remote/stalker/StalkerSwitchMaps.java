/*
 * Builds five ordinal-to-case tables when the class loads, for switch statements elsewhere: over
 * StalkerBootstrapRecipe, StalkerContentType, Gson's JsonToken, StalkerAuthMode and
 * StalkerEndpointPreference. Each array has one slot per enum constant; named constants get case
 * numbers in the order written, and every other slot stays 0 so the switch takes its default
 * branch.
 */
package com.evvonia.data.remote.stalker;

import com.evvonia.domain.model.StalkerAuthMode;
import com.evvonia.domain.model.StalkerBootstrapRecipe;
import com.evvonia.domain.model.StalkerEndpointPreference;
import com.google.gson.stream.JsonToken;

public abstract class StalkerSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;

    static {
        int[] recipeMap = new int[StalkerBootstrapRecipe.values().length];
        // Eight recipe constants get cases 1 to 8; a constant missing at load time throws
        // NoSuchFieldError, which is caught so only its slot stays 0.
        try {
            recipeMap[StalkerBootstrapRecipe.GENERIC_SAFE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            recipeMap[StalkerBootstrapRecipe.LEGACY_MAG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            recipeMap[StalkerBootstrapRecipe.STRICT_MAG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            recipeMap[StalkerBootstrapRecipe.PORTAL_PREFERRED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            recipeMap[StalkerBootstrapRecipe.LOCALIZATION_STRICT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            recipeMap[StalkerBootstrapRecipe.AUTH_ONLY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            recipeMap[StalkerBootstrapRecipe.AUTH_STRICT_MAG.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            recipeMap[StalkerBootstrapRecipe.MODULE_GATED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = recipeMap;
        // This table numbers all four named StalkerContentType constants, LIVE 1 to EPISODE 4, so
        // ARCHIVE is case 2 here but case 1 in ContentTypeSwitchMaps; a case number is only
        // meaningful against its own table.
        int[] streamKindMap = new int[StalkerContentType.values().length];
        try {
            streamKindMap[StalkerContentType.LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            streamKindMap[StalkerContentType.ARCHIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            streamKindMap[StalkerContentType.MOVIE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            streamKindMap[StalkerContentType.EPISODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = streamKindMap;
        // Only value tokens and openers get cases (BEGIN_ARRAY 1 through BOOLEAN 6); END_ARRAY,
        // END_OBJECT, NAME and END_DOCUMENT keep 0 and fall to the default branch.
        int[] jsonTokenMap = new int[JsonToken.values().length];
        try {
            jsonTokenMap[JsonToken.BEGIN_ARRAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            jsonTokenMap[JsonToken.BEGIN_OBJECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            jsonTokenMap[JsonToken.NULL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            jsonTokenMap[JsonToken.STRING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            jsonTokenMap[JsonToken.NUMBER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            jsonTokenMap[JsonToken.BOOLEAN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = jsonTokenMap;
        // AUTO is the only StalkerAuthMode given a case, so a switch on this table separates AUTO
        // (1) from every other mode (0).
        int[] authModeMap = new int[StalkerAuthMode.values().length];
        try {
            authModeMap[StalkerAuthMode.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$3 = authModeMap;
        // PORTAL, SERVER_LOAD and AUTO become cases 1, 2 and 3; any other endpoint preference
        // reads 0.
        int[] endpointMap = new int[StalkerEndpointPreference.values().length];
        try {
            endpointMap[StalkerEndpointPreference.PORTAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            endpointMap[StalkerEndpointPreference.SERVER_LOAD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            endpointMap[StalkerEndpointPreference.AUTO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$4 = endpointMap;
    }
}
