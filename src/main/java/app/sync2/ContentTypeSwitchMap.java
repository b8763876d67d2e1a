/*
 * Builds, once when the class loads, an int array indexed by ContentType ordinal that maps MOVIE
 * to 1, SERIES to 2, LIVE to 3 and SERIES_EPISODE to 4; any other constant keeps 0.
 */
package app.sync2;

import com.evvonia.domain.model.ContentType;

/**
 * Switch table mapping {@link ContentType} constants to case indices.
 */
public abstract class ContentTypeSwitchMap {
    public static final int[] $SwitchMap$com$evvonia$domain$model$ContentType;

    static {
        int[] types = new int[ContentType.values().length];
        // Separate try blocks mean that a constant missing at run time leaves only its own entry
        // at 0.
        try {
            types[ContentType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            types[ContentType.SERIES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            types[ContentType.LIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            types[ContentType.SERIES_EPISODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$ContentType = types;
    }
}
