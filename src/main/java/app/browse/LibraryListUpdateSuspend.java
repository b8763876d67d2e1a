package app.browse;

import java.util.List;

public final class LibraryListUpdateSuspend extends R7.i implements a8.e_2 {
    public Object listValue;
    public final MoviesViewModel viewModel;

    public LibraryListUpdateSuspend(MoviesViewModel moviesViewModel, P7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = moviesViewModel;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        List list = (List) obj;
        LibraryListUpdateSuspend lambda = (LibraryListUpdateSuspend) p((P7.c_2) obj2, list);
        L7.A_2 unit = L7.A_2.a;
        lambda.w(unit);
        return unit;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        LibraryListUpdateSuspend lambda = new LibraryListUpdateSuspend(this.viewModel, continuation);
        lambda.listValue = obj;
        return lambda;
    }

    @Override
    public final Object w(Object obj) {
        List list = (List) this.listValue;
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        o8.i0_2 mutableStateFlow = this.viewModel.state;
        Object value;
        CatalogState catalogState;
        // Retries until the update accepts a copy built from the value just read. Two fields
        // follow the list. With an empty list both are false. With three items the first is true
        // and showLibraryRow keeps its current value.
        do {
            value = mutableStateFlow.getValue();
            catalogState = (CatalogState) value;
        } while (!mutableStateFlow.h(value,
                CatalogState.copy$default(catalogState, null, null, null, 0, null, null, null, 0, 0, false, false, null, null, null, false, null,
                false, null, !list.isEmpty(), false, list.isEmpty() ? false : catalogState.showLibraryRow, false, false, 0, null, false, null, null,
                null, null, null, null, false, null, null, false, null, false, null, null, null, -5242881, 2047)));
        return L7.A_2.a;
    }
}
