/*
 * Runs with a LibraryFilterType, stores that value on the series view model, and then asks the
 * view model to apply it. create binds a fresh instance to the argument, and invoke casts the
 * argument and runs that instance at once.
 */
package app.series;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import com.evvonia.domain.model.LibraryFilterType;

public final class FilterTypeUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object argument;
    public final SeriesViewModel viewModel;

    public FilterTypeUpdater(SeriesViewModel seriesViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = seriesViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FilterTypeUpdater filterTypeUpdater = new FilterTypeUpdater(this.viewModel, continuation);
        filterTypeUpdater.argument = obj;
        return filterTypeUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FilterTypeUpdater) create((LibraryFilterType) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        LibraryFilterType libraryFilterType = (LibraryFilterType) this.argument;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The field is written before applyFilterType runs. Code reached from applyFilterType that
        // reads filterType therefore already sees the new value.
        this.viewModel.filterType = libraryFilterType;
        this.viewModel.applyFilterType(libraryFilterType);
        return Unit.INSTANCE;
    }
}
