package app.browse;

/**
 * Checks a CatalogState captured at construction, so changes made after this object is built are
 * not seen.
 */
public final class ConditionalRefreshSuspend extends R7.i implements a8.e_2 {
    public final CatalogState $viewModelState;
    public final a8.a_2 $onEmptyAction;

    public ConditionalRefreshSuspend(CatalogState catalogState, a8.a_2 function0, P7.c_2 continuation) {
        super(2, continuation);
        this.$viewModelState = catalogState;
        this.$onEmptyAction = function0;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        l8.y_2 coroutineScope = (l8.y_2) obj;
        ConditionalRefreshSuspend lambda = (ConditionalRefreshSuspend) p((P7.c_2) obj2, coroutineScope);
        L7.A_2 unit = L7.A_2.a;
        lambda.w(unit);
        return unit;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        return new ConditionalRefreshSuspend(this.$viewModelState, this.$onEmptyAction, continuation);
    }

    @Override
    public final Object w(Object obj) {
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        CatalogState catalogState = this.$viewModelState;
        // The action runs only when there is no error and selection mode is off; in every other
        // case nothing happens.
        if (catalogState.error == null && !catalogState.selectionMode) {
            this.$onEmptyAction.b();
        }
        return L7.A_2.a;
    }
}
