/*
 * Builds a lookup from each ContentType ordinal to a fixed case number (LIVE 1, MOVIE 2, SERIES 3,
 * SERIES_EPISODE 4), which switches on ContentType use.
 */
package app.playback2;

import com.evvonia.domain.model.ContentType;

public abstract class ContentTypeMapping {
    // Maps each ContentType ordinal to its switch case index.
    public static final int[] $SwitchMap$com$evvonia$domain$model$ContentType;

    static {
        // Sized to the runtime enum, so every ordinal has a slot and any constant not listed below
        // reads 0.
        int[] is = new int[ContentType.values().length];
        // A listed constant missing from the runtime enum raises NoSuchFieldError; catching it
        // leaves that slot at 0 instead of failing class initialization.
        try {
            is[ContentType.LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ContentType.MOVIE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ContentType.SERIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[ContentType.SERIES_EPISODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$ContentType = is;
    }
}
