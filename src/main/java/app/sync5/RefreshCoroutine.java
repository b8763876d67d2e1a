package app.sync5;

/**
 * Each call to p creates a new instance over the same refresher. w calls w0.y_2.a on it once and
 * never returns the suspended marker.
 */
public final class RefreshCoroutine extends R7.i implements a8.e_2 {
    public final w0.y_2 refresher;

    public RefreshCoroutine(w0.y_2 focusRequester, P7.c_2 continuation) {
        super(2, continuation);
        this.refresher = focusRequester;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        RefreshCoroutine refreshCoroutine = (RefreshCoroutine) p((P7.c_2) obj2, (l8.y_2) obj);
        L7.A_2 unit = L7.A_2.a;
        refreshCoroutine.w(unit);
        return unit;
    }

    @Override
    public final P7.c_2 p(P7.c_2 continuation, Object obj) {
        return new RefreshCoroutine(this.refresher, continuation);
    }

    @Override
    public final Object w(Object obj) {
        Q7.a_2 coroutineSingletons = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        w0.y_2.a(this.refresher);
        return L7.A_2.a;
    }
}
