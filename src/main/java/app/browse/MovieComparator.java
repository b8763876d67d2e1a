/*
 * Orders Movie objects by a key taken from MoviesViewModel, with caseIndex choosing the key. Case
 * 0 uses sortKey, which needs the view model; every other index uses defaultSortKey, which reads
 * only the movie. Both keys go to e_2.i, and its result is returned unchanged.
 */
package app.browse;

import com.evvonia.domain.model.Movie;

import java.util.Comparator;

public final class MovieComparator implements Comparator {
    public final int caseIndex;
    public final MoviesViewModel viewModel;

    public MovieComparator(MoviesViewModel moviesViewModel, int i) {
        this.caseIndex = i;
        this.viewModel = moviesViewModel;
    }

    // Both orders are descending: the second argument's key is compared first.
    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0: {
                Movie movie = (Movie) obj2;
                MoviesViewModel moviesViewModel = this.viewModel;
                return com.google.android.gms.internal.auth.e_2.i(MoviesViewModel.sortKey(moviesViewModel, movie), MoviesViewModel.sortKey(moviesViewModel, (Movie) obj));
            }
            default: {
                Movie movie = (Movie) obj2;
                return com.google.android.gms.internal.auth.e_2.i(MoviesViewModel.defaultSortKey(movie), MoviesViewModel.defaultSortKey((Movie) obj));
            }
        }
    }
}
