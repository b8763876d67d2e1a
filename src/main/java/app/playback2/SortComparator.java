/*
 * Orders domain lists by one key chosen through kind: Program start time, Season number, Episode
 * number, Favorite position or PlaybackHistory last-watched time. Comparisons go through Kotlin's
 * compareValues, which ranks null below any non-null value, so nulls come first in ascending
 * orders and last in descending ones. Elements must match the type the chosen kind casts to, or
 * compare throws ClassCastException.
 */
package app.playback2;

import com.evvonia.domain.model.Episode;
import com.evvonia.domain.model.Favorite;
import com.evvonia.domain.model.PlaybackHistory;
import com.evvonia.domain.model.Program;
import com.evvonia.domain.model.Season;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    // Selects which ordering this comparator applies.
    public final int kind;

    /**
     * Kinds 0, 13 and 14 sort start time ascending; 1 and 3 season number; 2 and 4 episode number;
     * 5, 7, 8 and 9 favorite position; 6, 10, 11 and 12 last-watched time newest first; any other
     * value, negative included, sorts start time descending.
     */
    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((Program) obj).getStartTime(), ((Program) obj2).getStartTime());
            case 1:
                return ComparisonsKt.compareValues(((Season) obj).getSeasonNumber(), ((Season) obj2).getSeasonNumber());
            case 2:
                return ComparisonsKt.compareValues(((Episode) obj).getEpisodeNumber(), ((Episode) obj2).getEpisodeNumber());
            case 3:
                return ComparisonsKt.compareValues(((Season) obj).getSeasonNumber(), ((Season) obj2).getSeasonNumber());
            case 4:
                return ComparisonsKt.compareValues(((Episode) obj).getEpisodeNumber(), ((Episode) obj2).getEpisodeNumber());
            case 5: {
                Integer position = ((Favorite) obj).getPosition();
                // Example: positions 3, null and 1 sort as null, 1, 3.
                return ComparisonsKt.compareValues(position, ((Favorite) obj2).getPosition());
            }
            case 6:
                // Arguments are swapped so larger last-watched values come first; a null time
                // sorts after all non-null ones.
                return ComparisonsKt.compareValues(((PlaybackHistory) obj2).getLastWatchedAt(), ((PlaybackHistory) obj).getLastWatchedAt());
            case 7: {
                Integer position = ((Favorite) obj).getPosition();
                return ComparisonsKt.compareValues(position, ((Favorite) obj2).getPosition());
            }
            case 8: {
                Integer position = ((Favorite) obj).getPosition();
                return ComparisonsKt.compareValues(position, ((Favorite) obj2).getPosition());
            }
            case 9: {
                Integer position = ((Favorite) obj).getPosition();
                return ComparisonsKt.compareValues(position, ((Favorite) obj2).getPosition());
            }
            case 10:
                return ComparisonsKt.compareValues(((PlaybackHistory) obj2).getLastWatchedAt(), ((PlaybackHistory) obj).getLastWatchedAt());
            case 11:
                return ComparisonsKt.compareValues(((PlaybackHistory) obj2).getLastWatchedAt(), ((PlaybackHistory) obj).getLastWatchedAt());
            case 12:
                return ComparisonsKt.compareValues(((PlaybackHistory) obj2).getLastWatchedAt(), ((PlaybackHistory) obj).getLastWatchedAt());
            case 13:
                return ComparisonsKt.compareValues(((Program) obj).getStartTime(), ((Program) obj2).getStartTime());
            case 14:
                return ComparisonsKt.compareValues(((Program) obj).getStartTime(), ((Program) obj2).getStartTime());
            default:
                // Default reverses the case 0 order by swapping arguments: a program starting
                // later sorts first.
                return ComparisonsKt.compareValues(((Program) obj2).getStartTime(), ((Program) obj).getStartTime());
        }
    }
}
