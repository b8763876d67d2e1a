/*
 * Builds a lookup from ContentType ordinal to a case number: LIVE 1, MOVIE 2, SERIES 3,
 * SERIES_EPISODE 4, and 0 for any other constant.
 */
package app.sync;

import com.evvonia.domain.model.ContentType;

public abstract class ContentTypeSwitchMap {

    public static final int[] $SwitchMap$com$evvonia$domain$model$ContentType;

    static {
        int[] map = new int[ContentType.values().length];
        // A NoSuchFieldError for a constant absent at run time skips only that entry, which then
        // stays 0.
        try {
            map[ContentType.LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ContentType.MOVIE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ContentType.SERIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ContentType.SERIES_EPISODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$ContentType = map;
    }
}
