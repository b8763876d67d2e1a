package app.playback2;

import com.evvonia.domain.model.Episode;
import com.evvonia.domain.model.Favorite;
import com.evvonia.domain.model.PlaybackHistory;
import com.evvonia.domain.model.Program;
import com.evvonia.domain.model.Season;

import java.util.Comparator;

/**
 * One comparator class serves many orderings. The element type must match the kind, or a
 * ClassCastException is thrown.
 */
public final class SortComparator implements Comparator {
    // Selects which ordering this comparator applies.
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Any kind outside 0 to 14, negative ones included, falls through to the default branch.
        switch (this.kind) {
            // Kinds 0, 13 and 14 pass the Program start times in the same order, so they behave
            // identically.
            case 0:
                return com.google.android.gms.internal.auth.e_2.i(((Program) obj).getStartTime(), ((Program) obj2).getStartTime());
            case 1:
                return com.google.android.gms.internal.auth.e_2.i(((Season) obj).getSeasonNumber(), ((Season) obj2).getSeasonNumber());
            case 2:
                return com.google.android.gms.internal.auth.e_2.i(((Episode) obj).getEpisodeNumber(), ((Episode) obj2).getEpisodeNumber());
            case 3:
                return com.google.android.gms.internal.auth.e_2.i(((Season) obj).getSeasonNumber(), ((Season) obj2).getSeasonNumber());
            case 4:
                return com.google.android.gms.internal.auth.e_2.i(((Episode) obj).getEpisodeNumber(), ((Episode) obj2).getEpisodeNumber());
            // Kinds 5, 7, 8 and 9 pass the first favorite's position, which may be null, together
            // with the second favorite.
            case 5: {
                Integer position = ((Favorite) obj).getPosition();
                return android.support.v4.media.session.m_2.c((Favorite) obj2, position);
            }
            // The second element is passed first here, the reverse of kinds 0, 13 and 14. Kinds 6,
            // 10, 11 and 12 match each other.
            case 6:
                return com.google.android.gms.internal.auth.e_2.i(((PlaybackHistory) obj2).getLastWatchedAt(), ((PlaybackHistory) obj).getLastWatchedAt());
            case 7: {
                Integer position = ((Favorite) obj).getPosition();
                return android.support.v4.media.session.m_2.c((Favorite) obj2, position);
            }
            case 8: {
                Integer position = ((Favorite) obj).getPosition();
                return android.support.v4.media.session.m_2.c((Favorite) obj2, position);
            }
            case 9: {
                Integer position = ((Favorite) obj).getPosition();
                return android.support.v4.media.session.m_2.c((Favorite) obj2, position);
            }
            case 10:
                return com.google.android.gms.internal.auth.e_2.i(((PlaybackHistory) obj2).getLastWatchedAt(), ((PlaybackHistory) obj).getLastWatchedAt());
            case 11:
                return com.google.android.gms.internal.auth.e_2.i(((PlaybackHistory) obj2).getLastWatchedAt(), ((PlaybackHistory) obj).getLastWatchedAt());
            case 12:
                return com.google.android.gms.internal.auth.e_2.i(((PlaybackHistory) obj2).getLastWatchedAt(), ((PlaybackHistory) obj).getLastWatchedAt());
            case 13:
                return com.google.android.gms.internal.auth.e_2.i(((Program) obj).getStartTime(), ((Program) obj2).getStartTime());
            case 14:
                return com.google.android.gms.internal.auth.e_2.i(((Program) obj).getStartTime(), ((Program) obj2).getStartTime());
            // Program start times are passed second-first, the reverse of kind 0.
            default:
                return com.google.android.gms.internal.auth.e_2.i(((Program) obj2).getStartTime(), ((Program) obj).getStartTime());
        }
    }
}
