package app.playback.ui;

/**
 * Coroutine body that reports the current visibility to onVisibleChanged once, then completes
 * without suspending.
 */
public final class VisibilityCollector extends R7.i implements a8.e_2 {
    public final d0.Y visibleState;
    public final a8.c_2 onVisibleChanged;

    public VisibilityCollector(a8.c_2 function1, d0.Y mutableState, P7.c_2 continuation) {

        this.onVisibleChanged = function1;
        this.visibleState = mutableState;
        super(2, continuation);
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        return new VisibilityCollector(this.onVisibleChanged, this.visibleState, continuation);
    }

    @Override
    public final Object h(Object scope, Object continuation) {
        l8.y_2 coroutineScope = (l8.y_2) scope;
        // h builds a fresh copy bound to the continuation through p and runs its body straight
        // away.
        VisibilityCollector collector = (VisibilityCollector) p((P7.c_2) continuation, coroutineScope);
        L7.A_2 unit = L7.A_2.a;
        collector.w(unit);
        return unit;
    }

    @Override
    public final Object w(Object obj) {
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);

        // Visible whenever a playback mode is set.
        Boolean visible = visibleState.getValue() != null;
        onVisibleChanged.invoke(visible);

        return L7.A_2.a;
    }
}
