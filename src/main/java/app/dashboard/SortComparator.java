/*
 * Orders items in one of two ways. mode 0 sorts Favorite items by ascending position. Any other
 * mode sorts PlaybackHistory items by lastWatchedAt, newest first.
 */
package app.dashboard;

import com.evvonia.domain.model.Favorite;
import com.evvonia.domain.model.PlaybackHistory;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

 public final class SortComparator implements Comparator
{
    public final int mode;

    public SortComparator(int i)
    {
        this.mode = i;
    }

    @Override
    public final int compare(Object obj, Object obj2)
    {
        switch (this.mode) {
            case 0: {
                Integer position = ((Favorite) obj).getPosition();
                // compareValues ranks null below any value, so favorites without a position sort
                // first.
                return ComparisonsKt.compareValues(position, ((Favorite) obj2).getPosition());
            }
            case 1: {
                // The arguments are swapped to get descending order. Example: times 5 and 9
                // compare as compareValues(9, 5), which is positive, so 9 sorts first.
                return ComparisonsKt.compareValues(((PlaybackHistory) obj2).getLastWatchedAt(), ((PlaybackHistory) obj).getLastWatchedAt());
            }
        }
        return ComparisonsKt.compareValues(((PlaybackHistory) obj2).getLastWatchedAt(), ((PlaybackHistory) obj).getLastWatchedAt());
    }
}
