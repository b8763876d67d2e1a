/*
 * Holds the values MoviesViewModel.syncLibrary keeps across its steps. w saves its argument in
 * input, sets the sign bit of label (OR with Integer.MIN_VALUE leaves the lower bits unchanged),
 * and calls syncLibrary again with null and this object.
 */
package app.browse;

import java.util.List;
import java.util.Set;

public final class ViewModelSyncContinuation extends R7.c_2 {
    public MovieSyncState genres;
    public String title;
    public Set ids;
    public List tags;
    public List entries;
    public Object extra;
    public MoviesViewModel owner;
    public Object input;
    public int label;
    public final MoviesViewModel viewModel;

    public ViewModelSyncContinuation(MoviesViewModel moviesViewModel, R7.c_2 continuationImpl) {
        super(continuationImpl);
        this.viewModel = moviesViewModel;
    }

    @Override
    public final Object w(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        return MoviesViewModel.syncLibrary(this.viewModel, null, this);
    }
}
