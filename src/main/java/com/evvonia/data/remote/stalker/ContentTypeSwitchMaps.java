/*
 * Builds three lookup tables once, when the class loads, turning an enum constant's ordinal into a
 * small case number for switch statements elsewhere: over ContentType, StalkerContentType and
 * StalkerCookieMode. Each array is sized to its enum's constant count, so unlisted constants read
 * the default 0.
 */
package com.evvonia.data.remote.stalker;

import com.evvonia.domain.model.ContentType;
import com.evvonia.domain.model.StalkerCookieMode;

public abstract class ContentTypeSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // Each store has its own try, so if a named constant is absent at load time,
        // NoSuchFieldError leaves only that slot at 0 while the others still fill in.
        int[] contentTypeMap = new int[ContentType.values().length];
        try {
            contentTypeMap[ContentType.SERIES_EPISODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            contentTypeMap[ContentType.MOVIE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            contentTypeMap[ContentType.SERIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            contentTypeMap[ContentType.LIVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = contentTypeMap;
        int[] streamKindMap = new int[StalkerContentType.values().length];
        try {
            // ARCHIVE is the only StalkerContentType given a case here; every other ordinal maps
            // to 0.
            streamKindMap[StalkerContentType.ARCHIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = streamKindMap;
        int[] cookieModeMap = new int[StalkerCookieMode.values().length];
        try {
            cookieModeMap[StalkerCookieMode.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cookieModeMap[StalkerCookieMode.CREATE_LINK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = cookieModeMap;
    }
}
