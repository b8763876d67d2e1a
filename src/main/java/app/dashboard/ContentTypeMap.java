/*
 * Maps each ContentType ordinal to a fixed case number from 1 to 4, so that switch code can branch
 * on stable values whatever order the constants have.
 */
package app.dashboard;

import com.evvonia.domain.model.ContentType;

/** Ordinal lookup table used by switches over {@link ContentType}. */
public abstract class ContentTypeMap {
   public static final int[] $SwitchMap$com$evvonia$domain$model$ContentType;

   static {
      // Sized by the enum's constant count at run time, so any ordinal not assigned below stays 0.
      int[] map = new int[ContentType.values().length];
      // Each entry is guarded separately, so a constant missing at run time leaves its slot at 0
      // instead of failing class initialisation.
      try {
         map[ContentType.MOVIE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[ContentType.SERIES.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         map[ContentType.SERIES_EPISODE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         map[ContentType.LIVE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$evvonia$domain$model$ContentType = map;
   }
}
