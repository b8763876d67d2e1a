/*
 * Coroutine body that receives a list and writes two flags that depend on it into
 * MoviesViewModel's CatalogState. create stores the list in listValue on a new instance, and
 * invoke then runs invokeSuspend on that instance at once. The body has no suspension point, so
 * the state is updated before invoke returns.
 */
package app.browse;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class LibraryListUpdateSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object listValue;
    public final MoviesViewModel viewModel;

    public LibraryListUpdateSuspend(MoviesViewModel moviesViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = moviesViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        List list = (List) obj;
        LibraryListUpdateSuspend lambda = (LibraryListUpdateSuspend) create(list, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LibraryListUpdateSuspend lambda = new LibraryListUpdateSuspend(this.viewModel, continuation);
        lambda.listValue = obj;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list = (List) this.listValue;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Example: an empty list sets the first flag to false and forces the value taken from
        // showLibraryRow to false. A non-empty list sets the first flag to true and keeps
        // showLibraryRow as it was.
        MutableStateFlow mutableStateFlow = this.viewModel.state;
        Object value;
        CatalogState catalogState;
        // compareAndSet retry. If another writer changes the state between getValue and
        // compareAndSet, the swap fails and the copy is rebuilt from the newer value, so no
        // concurrent update is lost.
        do {
            value = mutableStateFlow.getValue();
            catalogState = (CatalogState) value;
        } while (!mutableStateFlow.compareAndSet(value,
                CatalogState.copy$default(catalogState, null, null, null, 0, null, null, null, 0, 0, false, null, null, false, null, null, null, false, null, false, null, !list.isEmpty(), false, list.isEmpty() ? false : catalogState.showLibraryRow, false, false, 0, null, false, null, null, null, null, null, null, false, null, null, false, null, false, null, null, null, -5242881, 2047, null)));
        return Unit.INSTANCE;
    }
}
