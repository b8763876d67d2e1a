package app.series;

import com.evvonia.domain.model.LibrarySortBy;

/**
 * Coroutine block that records a new sort order on the view model and applies it.
 */
public final class SortByUpdater extends R7.i implements a8.e_2 {
    public Object argument;
    public final SeriesViewModel viewModel;

    public SortByUpdater(SeriesViewModel seriesViewModel, P7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = seriesViewModel;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        SortByUpdater sortByUpdater = new SortByUpdater(this.viewModel, continuation);
        sortByUpdater.argument = obj;
        return sortByUpdater;
    }

    @Override
    public final Object h(Object obj, Object continuation) {
        return ((SortByUpdater) p((P7.c_2) continuation, (LibrarySortBy) obj)).w(L7.A_2.a);
    }

    @Override
    public final Object w(Object obj) {
        LibrarySortBy librarySortBy = (LibrarySortBy) this.argument;
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        // The field is set before applySortBy runs, so code reached from that call already reads
        // the new value. This block writes no state itself.
        this.viewModel.sortBy = librarySortBy;
        this.viewModel.applySortBy(librarySortBy);
        return L7.A_2.a;
    }
}
