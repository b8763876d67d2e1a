/*
 * Orders domain items by a rule chosen with $r8$classId: 0 compares Channels by name, 1 compares
 * Categories by name, 2 through 6 compare Favorites by position, and 7 or more compare
 * PlaybackHistory by lastWatchedAt, newest first. compareValues puts null before any value, so
 * null names or positions sort first in the ascending orders.
 */
package app.livetv;

import com.evvonia.domain.model.Category;
import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Favorite;
import com.evvonia.domain.model.PlaybackHistory;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    public final int $r8$classId;

    public SortComparator(int i5) {
        this.$r8$classId = i5;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                return ComparisonsKt.compareValues(((Channel) obj).getName(), ((Channel) obj2).getName());
            case 1:
                return ComparisonsKt.compareValues(((Category) obj).getName(), ((Category) obj2).getName());
            case 2:
                {
                    // For example, positions 3, null and 1 sort as null, 1, 3; ids 2 to 6 all use
                    // this same rule.
                    Integer position = ((Favorite) obj).getPosition();
                    return ComparisonsKt.compareValues(position, ((Favorite) obj2).getPosition());
                }
            case 3:
                {
                    Integer position = ((Favorite) obj).getPosition();
                    return ComparisonsKt.compareValues(position, ((Favorite) obj2).getPosition());
                }
            case 4:
                {
                    Integer position = ((Favorite) obj).getPosition();
                    return ComparisonsKt.compareValues(position, ((Favorite) obj2).getPosition());
                }
            case 5:
                {
                    Integer position = ((Favorite) obj).getPosition();
                    return ComparisonsKt.compareValues(position, ((Favorite) obj2).getPosition());
                }
            case 6:
                {
                    Integer position = ((Favorite) obj).getPosition();
                    return ComparisonsKt.compareValues(position, ((Favorite) obj2).getPosition());
                }
            case 7:
                // Most recently watched first
                return ComparisonsKt.compareValues(((PlaybackHistory) obj2).getLastWatchedAt(),
                        ((PlaybackHistory) obj).getLastWatchedAt());
            // Every id above 7 falls here and sorts exactly like id 7.
            default:
                return ComparisonsKt.compareValues(((PlaybackHistory) obj2).getLastWatchedAt(),
                        ((PlaybackHistory) obj).getLastWatchedAt());
        }
    }
}
