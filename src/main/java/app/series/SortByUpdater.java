/*
 * Runs with a LibrarySortBy, stores that value on the series view model, and then asks the view
 * model to apply it. It does not write the MutableStateFlow itself. create binds the argument, and
 * invoke runs it at once.
 */
package app.series;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import com.evvonia.domain.model.LibrarySortBy;

public final class SortByUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object argument;
    public final SeriesViewModel viewModel;

    public SortByUpdater(SeriesViewModel seriesViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = seriesViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SortByUpdater sortByUpdater = new SortByUpdater(this.viewModel, continuation);
        sortByUpdater.argument = obj;
        return sortByUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SortByUpdater) create((LibrarySortBy) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        LibrarySortBy librarySortBy = (LibrarySortBy) this.argument;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Assigned before applySortBy, so the field already holds the new order while applySortBy
        // runs.
        this.viewModel.sortBy = librarySortBy;
        this.viewModel.applySortBy(librarySortBy);
        return Unit.INSTANCE;
    }
}
