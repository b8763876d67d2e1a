/*
 * Compares two Series by a key that kind selects: 0 uses the owner's rank, and any other value
 * uses the static sortKey.
 */
package app.sync;

import com.evvonia.domain.model.Series;
import com.google.android.gms.internal.auth.e_2;

import java.util.Comparator;

public final class SeriesComparator implements Comparator {

    public final int kind;
    public final SeriesRepository owner;

    public SeriesComparator(SeriesRepository seriesRepository, int i) {
        this.kind = i;
        this.owner = seriesRepository;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                Series series = (Series) obj2;
                SeriesRepository owner = this.owner;
                // The keys go to e_2.i with the second series first, the reverse of compare's
                // argument order.
                return e_2.i(SeriesRepository.rank(owner, series), SeriesRepository.rank(owner, (Series) obj));
            default:
                Series series2 = (Series) obj2;
                // Throws NullPointerException when owner is null, even though sortKey itself does
                // not use owner.
                this.owner.getClass();
                return e_2.i(SeriesRepository.sortKey(series2), SeriesRepository.sortKey((Series) obj));
        }
    }
}
