package app.series;

import com.evvonia.domain.model.LibraryFilterType;

/**
 * Coroutine block that records a new filter type on the view model and applies it.
 */
public final class FilterTypeUpdater extends R7.i implements a8.e_2 {
    public Object argument;
    public final SeriesViewModel viewModel;

    public FilterTypeUpdater(SeriesViewModel seriesViewModel, P7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = seriesViewModel;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        FilterTypeUpdater filterTypeUpdater = new FilterTypeUpdater(this.viewModel, continuation);
        filterTypeUpdater.argument = obj;
        return filterTypeUpdater;
    }

    @Override
    public final Object h(Object obj, Object continuation) {
        return ((FilterTypeUpdater) p((P7.c_2) continuation, (LibraryFilterType) obj)).w(L7.A_2.a);
    }

    @Override
    public final Object w(Object obj) {
        LibraryFilterType libraryFilterType = (LibraryFilterType) this.argument;
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        // The field is set before applyFilterType runs, so code reached from that call already
        // reads the new value. This block writes no state itself.
        this.viewModel.filterType = libraryFilterType;
        this.viewModel.applyFilterType(libraryFilterType);
        return L7.A_2.a;
    }
}
