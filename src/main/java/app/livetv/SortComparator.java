package app.livetv;

import com.evvonia.domain.model.Category;
import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Favorite;
import com.evvonia.domain.model.PlaybackHistory;

import java.util.Comparator;

/**
 * Id 0 sorts channels by name, 1 sorts categories by name, 2 to 6 sort favourites by position, and
 * 7 or above sorts playback history.
 */
public final class SortComparator implements Comparator {
    public final int $r8$classId;

    public SortComparator(int i5) {
        this.$r8$classId = i5;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                return com.google.android.gms.internal.auth.e_2.i(((Channel) obj).getName(), ((Channel) obj2).getName());
            case 1:
                return com.google.android.gms.internal.auth.e_2.i(((Category) obj).getName(), ((Category) obj2).getName());
            case 2:
                {
                    // Cases 2 to 6 apply the same rule: the first favourite's position is compared
                    // against the second favourite.
                    Integer position = ((Favorite) obj).getPosition();
                    return android.support.v4.media.session.m_2.c((Favorite) obj2, position);
                }
            case 3:
                {
                    Integer position = ((Favorite) obj).getPosition();
                    return android.support.v4.media.session.m_2.c((Favorite) obj2, position);
                }
            case 4:
                {
                    Integer position = ((Favorite) obj).getPosition();
                    return android.support.v4.media.session.m_2.c((Favorite) obj2, position);
                }
            case 5:
                {
                    Integer position = ((Favorite) obj).getPosition();
                    return android.support.v4.media.session.m_2.c((Favorite) obj2, position);
                }
            case 6:
                {
                    Integer position = ((Favorite) obj).getPosition();
                    return android.support.v4.media.session.m_2.c((Favorite) obj2, position);
                }
            case 7:
                // Most recently watched first
                return com.google.android.gms.internal.auth.e_2.i(((PlaybackHistory) obj2).getLastWatchedAt(),
                        ((PlaybackHistory) obj).getLastWatchedAt());
            // Any id above 7 behaves like 7. Swapping the arguments makes the order descending.
            default:
                return com.google.android.gms.internal.auth.e_2.i(((PlaybackHistory) obj2).getLastWatchedAt(),
                        ((PlaybackHistory) obj).getLastWatchedAt());
        }
    }
}
